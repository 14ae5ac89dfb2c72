/*
 * Connects each field of RefundAdapter.MyViewHolder to the view with the matching id in the row
 * layout, and clears those fields again on unbind. ButterKnife.bind in the holder's constructor
 * leads here. Each field is found with findRequiredView and then cast with castView, and the
 * quoted string names that field in any error the finder reports.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class RefundAdapter$MyViewHolder$$ViewBinder<T extends RefundAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills all seven fields in pairs of lookup and cast. The local view is reused for each pair,
   * and each cast targets the field's declared type, such as RoundTextView for button1 and
   * button2.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.farm_name, "field 'farmName'");
    target.farmName = finder.castView(view, R.id.farm_name, "field 'farmName'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.child_image, "field 'childImage'");
    target.childImage = finder.castView(view, R.id.child_image, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.child_name, "field 'childName'");
    target.childName = finder.castView(view, R.id.child_name, "field 'childName'");
    view = finder.findRequiredView(source, R.id.child_money, "field 'childMoney'");
    target.childMoney = finder.castView(view, R.id.child_money, "field 'childMoney'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
  }

  /**
   * Nulls every field that bind assigned, so the holder no longer refers to its views; this list
   * must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.farmName = null;
    target.orderStatus = null;
    target.childImage = null;
    target.childName = null;
    target.childMoney = null;
    target.button1 = null;
    target.button2 = null;
  }
}
