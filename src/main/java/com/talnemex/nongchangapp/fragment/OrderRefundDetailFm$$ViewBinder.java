/*
 * Connects the views of the inflated refund-detail layout to the nineteen view fields of
 * OrderRefundDetailFm and wires its back button to the fragment's onClick. bind must run after the
 * layout exists, because every lookup is by resource id inside source. unbind later clears the
 * same nineteen fields so the fragment drops its references to those views.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class OrderRefundDetailFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.OrderRefundDetailFm> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view in source by id, in the fixed order of the fields, and assigns it to
   * target. Here source is the root View that the fragment passes to ButterKnife.bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout. Binding then stops at that field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    // castView converts the found View to the field's declared type. If the layout widget and the
    // field type do not match, it fails here with the same field description.
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.address_name_tv, "field 'addressNameTv'");
    target.addressNameTv = finder.castView(view, R.id.address_name_tv, "field 'addressNameTv'");
    view = finder.findRequiredView(source, R.id.address_phone_tv, "field 'addressPhoneTv'");
    target.addressPhoneTv = finder.castView(view, R.id.address_phone_tv, "field 'addressPhoneTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
    view = finder.findRequiredView(source, R.id.all_money_tv, "field 'allMoneyTv'");
    target.allMoneyTv = finder.castView(view, R.id.all_money_tv, "field 'allMoneyTv'");
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'orderNumTv'");
    target.orderNumTv = finder.castView(view, R.id.order_num_tv, "field 'orderNumTv'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'");
    target.orderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.wuliu_ll, "field 'wuliuLl'");
    target.wuliuLl = finder.castView(view, R.id.wuliu_ll, "field 'wuliuLl'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.child_image, "field 'childImage'");
    target.childImage = finder.castView(view, R.id.child_image, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.child_name, "field 'childName'");
    target.childName = finder.castView(view, R.id.child_name, "field 'childName'");
    view = finder.findRequiredView(source, R.id.jinghanliang, "field 'jinghanliang'");
    target.jinghanliang = finder.castView(view, R.id.jinghanliang, "field 'jinghanliang'");
    view = finder.findRequiredView(source, R.id.child_num, "field 'childNum'");
    target.childNum = finder.castView(view, R.id.child_num, "field 'childNum'");
    view = finder.findRequiredView(source, R.id.child_money, "field 'childMoney'");
    target.childMoney = finder.castView(view, R.id.child_money, "field 'childMoney'");
    // The back view is not kept in a field. It is looked up only to receive a click listener, so
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on back
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Hands the clicked view to the fragment's onClick, which switches on the view's id.
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned. The click listener set on back stays attached to that
   * view.
   */
  @Override
  public void unbind(T target) {
    target.baseText = null;
    target.orderStatusTv = null;
    target.addressNameTv = null;
    target.addressPhoneTv = null;
    target.addressTv = null;
    target.farmNameTv = null;
    target.allMoneyTv = null;
    target.orderNumTv = null;
    target.orderTimeTv = null;
    target.wuliuLl = null;
    target.button1 = null;
    target.button2 = null;
    target.allView = null;
    target.loadImg = null;
    target.childImage = null;
    target.childName = null;
    target.jinghanliang = null;
    target.childNum = null;
    target.childMoney = null;
  }
}
