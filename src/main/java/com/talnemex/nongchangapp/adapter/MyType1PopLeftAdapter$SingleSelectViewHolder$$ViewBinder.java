/*
 * Binds the single item_tv text view of MyType1PopLeftAdapter.SingleSelectViewHolder through
 * ButterKnife's Finder, raising an error naming itemTv if the id is missing. unbind clears that
 * field to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class MyType1PopLeftAdapter$SingleSelectViewHolder$$ViewBinder<T extends MyType1PopLeftAdapter.SingleSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv, "field 'itemTv'");
    target.itemTv = finder.castView(view, R.id.item_tv, "field 'itemTv'");
  }

  @Override public void unbind(T target) {
    target.itemTv = null;
  }
}
