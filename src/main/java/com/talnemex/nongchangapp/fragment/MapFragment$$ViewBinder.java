/*
 * Connects MapFragment's annotated fields and its back-button handler to views looked up by id in
 * the given source, and clears those fields again on unbind.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.zs, "field 'zs'");
    target.zs = finder.castView(view, R.id.zs, "field 'zs'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps and then calls the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the back listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.title = null;
    target.content = null;
    target.zs = null;
  }
}
