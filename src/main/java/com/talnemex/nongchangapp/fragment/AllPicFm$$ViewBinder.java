/*
 * Binds the fragment's view fields and click handling to the inflated layout. bind looks up each
 * required view by id, casts it into the matching field on the target, and attaches a debounced
 * listener to the five type tabs and the back button. Each of those six listeners forwards to the
 * target's single onClick, which switches on view id. unbind clears the seven view fields, so it
 * pairs with bind when the view is torn down.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class AllPicFm$$ViewBinder<T extends AllPicFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string if the id is absent from the layout, so
    // a renamed or removed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.type_tv_1, "field 'typeTv1' and method 'onClick'");
    target.typeTv1 = finder.castView(view, R.id.type_tv_1, "field 'typeTv1'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on a tab reaches onClick
    // once instead of starting two refreshes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv_2, "field 'typeTv2' and method 'onClick'");
    target.typeTv2 = finder.castView(view, R.id.type_tv_2, "field 'typeTv2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv_3, "field 'typeTv3' and method 'onClick'");
    target.typeTv3 = finder.castView(view, R.id.type_tv_3, "field 'typeTv3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv_4, "field 'typeTv4' and method 'onClick'");
    target.typeTv4 = finder.castView(view, R.id.type_tv_4, "field 'typeTv4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv_5, "field 'typeTv5' and method 'onClick'");
    target.typeTv5 = finder.castView(view, R.id.type_tv_5, "field 'typeTv5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // The back button has no field on the target; only its listener is bound, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.typeTv1 = null;
    target.typeTv2 = null;
    target.typeTv3 = null;
    target.typeTv4 = null;
    target.typeTv5 = null;
    target.recyListview = null;
    target.refreshLayout = null;
  }
}
