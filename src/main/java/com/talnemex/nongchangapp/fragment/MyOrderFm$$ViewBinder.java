/*
 * Generated binder that connects MyOrderFm's fields and click handler to the views of its inflated
 * layout. bind finds each view by id and casts it into the matching field. It routes clicks on the
 * five tabs and the back view to the one onClick method, and unbind later clears the fields. bind
 * must run before the fragment reads any bound field.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.lazy.LazyViewPager;

public class MyOrderFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyOrderFm> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids fails here with a message
   * naming the field, instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.order_tv_1, "field 'orderTv1' and method 'onClick'");
    target.orderTv1 = finder.castView(view, R.id.order_tv_1, "field 'orderTv1'");
    // The debouncing wrapper drops a click that arrives while an earlier click is still pending,
    // then passes the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_2, "field 'orderTv2' and method 'onClick'");
    target.orderTv2 = finder.castView(view, R.id.order_tv_2, "field 'orderTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_3, "field 'orderTv3' and method 'onClick'");
    target.orderTv3 = finder.castView(view, R.id.order_tv_3, "field 'orderTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_4, "field 'orderTv4' and method 'onClick'");
    target.orderTv4 = finder.castView(view, R.id.order_tv_4, "field 'orderTv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_5, "field 'orderTv5' and method 'onClick'");
    target.orderTv5 = finder.castView(view, R.id.order_tv_5, "field 'orderTv5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // The back view is looked up only to attach the click handler; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment keeps no views after its view is destroyed; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.orderTv1 = null;
    target.orderTv2 = null;
    target.orderTv3 = null;
    target.orderTv4 = null;
    target.orderTv5 = null;
    target.viewPager = null;
  }
}
