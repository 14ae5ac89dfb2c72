/*
 * Copies the fragment's views from a layout source into its fields and wires its clicks. For each
 * field, findRequiredView looks the id up and castView assigns the result to the target. The back,
 * pay_tv and select_address views get DebouncingOnClickListener instances that all forward to
 * target.onClick, so one switch in the fragment handles them. unbind nulls the same ten fields, so
 * it must pair with a prior bind on the same target.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class ConfirmOrderFm$$ViewBinder<T extends ConfirmOrderFm> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup; findRequiredView throws when the id is
   * absent from source, and the quoted description names the field or method in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing wrapper drops further clicks that arrive before the current one has been
    // handled, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.all_goods_num, "field 'allGoodsNumTv'");
    target.allGoodsNumTv = finder.castView(view, R.id.all_goods_num, "field 'allGoodsNumTv'");
    view = finder.findRequiredView(source, R.id.all_money_tv1, "field 'allMoneyTv1'");
    target.allMoneyTv1 = finder.castView(view, R.id.all_money_tv1, "field 'allMoneyTv1'");
    view = finder.findRequiredView(source, R.id.all_money_tv2, "field 'allMoneyTv2'");
    target.allMoneyTv2 = finder.castView(view, R.id.all_money_tv2, "field 'allMoneyTv2'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.address_phone, "field 'addressPhone'");
    target.addressPhone = finder.castView(view, R.id.address_phone, "field 'addressPhone'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    // pay_tv has no field, only a click handler, so there is no castView call and the description
    // mentions the method alone.
    view = finder.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_address is handled the same way as pay_tv and also routes to onClick, where the view
    // id picks the branch.
    view = finder.findRequiredView(source, R.id.select_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.groupName = null;
    target.back = null;
    target.baseText = null;
    target.recyListview = null;
    target.allGoodsNumTv = null;
    target.allMoneyTv1 = null;
    target.allMoneyTv2 = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressTv = null;
  }
}
