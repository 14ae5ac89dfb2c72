/*
 * Connects the LazyFmTest fragment to its layout. It fills the title text, the four tab text views
 * and the LazyViewPager field, and routes clicks on the tabs and the back view to the fragment's
 * single onClick method, which tells them apart by view id.
 */
package com.talnemex.nongchangapp.customview.lazy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class LazyFmTest$$ViewBinder<T extends com.talnemex.nongchangapp.customview.lazy.LazyFmTest> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // The quoted text names both the field and the click method, so a missing message_tv_1 raises
    // an error that mentions both.
    view = finder.findRequiredView(source, R.id.message_tv_1, "field 'messageTv1' and method 'onClick'");
    target.messageTv1 = finder.castView(view, R.id.message_tv_1, "field 'messageTv1'");
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable,
    // posted to the main thread, has run; it then passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_2, "field 'messageTv2' and method 'onClick'");
    target.messageTv2 = finder.castView(view, R.id.message_tv_2, "field 'messageTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_3, "field 'messageTv3' and method 'onClick'");
    target.messageTv3 = finder.castView(view, R.id.message_tv_3, "field 'messageTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_4, "field 'messageTv4' and method 'onClick'");
    target.messageTv4 = finder.castView(view, R.id.message_tv_4, "field 'messageTv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // back is bound only for its click and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.baseText = null;
    target.messageTv1 = null;
    target.messageTv2 = null;
    target.messageTv3 = null;
    target.messageTv4 = null;
    target.viewPager = null;
  }
}
