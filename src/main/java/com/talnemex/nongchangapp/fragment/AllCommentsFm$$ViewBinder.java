/*
 * Connects the fragment's layout to its fields and its click handler. bind looks up each view by
 * id in source through the finder, casts it to the field's type and stores it on the target, then
 * attaches click listeners that call target.onClick. unbind sets the same fields back to null, so
 * it follows a bind on the same target.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class AllCommentsFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.AllCommentsFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // right_text is both a field and a click source, so the one view that is looked up is stored
    // first and then given the listener.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // back is only a click source. It gets a listener but no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.baseText = null;
    target.rightText = null;
    target.flowlayout = null;
    target.recyListview = null;
    target.refreshLayout = null;
  }
}
