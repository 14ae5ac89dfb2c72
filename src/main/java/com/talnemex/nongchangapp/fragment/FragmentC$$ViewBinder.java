/*
 * Connects FragmentC's view fields to the views in its inflated layout and routes the pay view's
 * click to the fragment's onClick. bind looks up each id with findRequiredView and casts the
 * result to the field's type. The description string passed with each id names the field in the
 * error ButterKnife raises when that id is absent. unbind clears the same eight fields so the
 * fragment stops holding views once its view is torn down.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.CustomExpandableListView;

public class FragmentC$$ViewBinder<T extends FragmentC> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so the click listener has to be attached right
    // after the pay_tv lookup, before the variable is overwritten by the next one.
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.expandablel_list_view, "field 'expandablelListView'");
    target.expandablelListView = finder.castView(view, R.id.expandablel_list_view, "field 'expandablelListView'");
    view = finder.findRequiredView(source, R.id.all_money_tv, "field 'allMoneyTv'");
    target.allMoneyTv = finder.castView(view, R.id.all_money_tv, "field 'allMoneyTv'");
    view = finder.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    target.payTv = finder.castView(view, R.id.pay_tv, "field 'payTv'");
    // DebouncingOnClickListener drops rapid repeat clicks and then calls doClick. The clicked view
    // is ignored because the fragment's onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cart_nodata_pic, "field 'cartNodataPic'");
    target.cartNodataPic = finder.castView(view, R.id.cart_nodata_pic, "field 'cartNodataPic'");
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listener stays attached to the pay view.
    target.baseText = null;
    target.back = null;
    target.expandablelListView = null;
    target.allMoneyTv = null;
    target.payTv = null;
    target.cartNodataPic = null;
    target.bottomLl = null;
    target.refreshLayout = null;
  }
}
