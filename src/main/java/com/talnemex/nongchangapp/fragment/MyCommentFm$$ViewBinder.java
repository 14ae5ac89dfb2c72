/*
 * Binds the two tab labels, the back button, the title text and the view pager of a MyCommentFm by
 * id, routes clicks on both tab labels to its onClick, and sets the fields back to null on unbind.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.CustomViewPager;

public class MyCommentFm$$ViewBinder<T extends MyCommentFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.farm_tv, "field 'farmTv' and method 'onClick'");
    target.farmTv = finder.castView(view, R.id.farm_tv, "field 'farmTv'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession and passes the
    // accepted one to target.onClick with the clicked view; the goods label below gets the same
    // kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_tv, "field 'goodsTv' and method 'onClick'");
    target.goodsTv = finder.castView(view, R.id.goods_tv, "field 'goodsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.farmTv = null;
    target.goodsTv = null;
    target.back = null;
    target.baseText = null;
    target.viewPager = null;
  }
}
