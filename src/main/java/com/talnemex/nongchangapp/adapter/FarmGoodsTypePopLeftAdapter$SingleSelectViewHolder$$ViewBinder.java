/*
 * Connects a SingleSelectViewHolder of the left goods-type adapter to its one text view. bind
 * finds item_tv in the source view and stores it in itemTv, failing with the quoted field name if
 * the id is missing. unbind clears that reference.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FarmGoodsTypePopLeftAdapter$SingleSelectViewHolder$$ViewBinder<T extends FarmGoodsTypePopLeftAdapter.SingleSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv, "field 'itemTv'");
    target.itemTv = finder.castView(view, R.id.item_tv, "field 'itemTv'");
  }

  @Override public void unbind(T target) {
    target.itemTv = null;
  }
}
