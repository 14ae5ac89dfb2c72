/*
 * Connects a SingleSelectViewHolder of the right goods-type adapter to its two views. bind finds
 * item_tv and item_ll in the source view, fails with the quoted field name if either id is
 * missing, and casts them into itemTv and itemLl. unbind sets both fields back to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FarmGoodsTypePopRightAdapter$SingleSelectViewHolder$$ViewBinder<T extends FarmGoodsTypePopRightAdapter.SingleSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv, "field 'itemTv'");
    target.itemTv = finder.castView(view, R.id.item_tv, "field 'itemTv'");
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
  }

  @Override public void unbind(T target) {
    target.itemTv = null;
    target.itemLl = null;
  }
}
