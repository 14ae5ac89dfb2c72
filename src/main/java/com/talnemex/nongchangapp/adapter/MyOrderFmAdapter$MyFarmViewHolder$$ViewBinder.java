/*
 * Fills the seven view fields of MyOrderFmAdapter.MyFarmViewHolder from a row's views and clears
 * them again. bind finds each view by id through ButterKnife's Finder and casts it to the field's
 * type; the Finder raises an error naming the quoted field if an id is absent. unbind sets each
 * field to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;

public class MyOrderFmAdapter$MyFarmViewHolder$$ViewBinder<T extends MyOrderFmAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.farm_name, "field 'farmName'");
    target.farmName = finder.castView(view, R.id.farm_name, "field 'farmName'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    // This view must be a RecyclerView, because the holder nests the order's goods list in it.
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.goods_num, "field 'goodsNum'");
    target.goodsNum = finder.castView(view, R.id.goods_num, "field 'goodsNum'");
    view = finder.findRequiredView(source, R.id.goods_money, "field 'goodsMoney'");
    target.goodsMoney = finder.castView(view, R.id.goods_money, "field 'goodsMoney'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
  }

  /**
   * After unbind, the holder's fields are null, so the holder must not display data again until
   * bind has run.
   */
  @Override public void unbind(T target) {
    target.farmName = null;
    target.orderStatus = null;
    target.recyListview = null;
    target.goodsNum = null;
    target.goodsMoney = null;
    target.button1 = null;
    target.button2 = null;
  }
}
