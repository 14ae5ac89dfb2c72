/*
 * Binds SearchFm's five view fields to their layout ids. It routes clicks on four views (back, the
 * search type row, the confirm text and the delete image) to the fragment's single onClick, which
 * tells them apart by view id. Every lookup is required, so a missing id fails at bind time with
 * the quoted description in the message.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.FlowLayout;

public class SearchFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.SearchFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops clicks that arrive before a previous click has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    // These three views have no field; they are looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.search_type_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_sure_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.flowlayout = null;
    target.searchEt = null;
    target.back = null;
    target.searchTv = null;
    target.searchImg = null;
  }
}
