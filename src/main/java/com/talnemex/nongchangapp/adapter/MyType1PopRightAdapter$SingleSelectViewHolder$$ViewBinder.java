/*
 * Binds the two view fields of MyType1PopRightAdapter.SingleSelectViewHolder, the item_tv text and
 * the item_ll layout, by id through ButterKnife's Finder and casts each to its field type. unbind
 * clears both fields to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class MyType1PopRightAdapter$SingleSelectViewHolder$$ViewBinder<T extends MyType1PopRightAdapter.SingleSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv, "field 'itemTv'");
    target.itemTv = finder.castView(view, R.id.item_tv, "field 'itemTv'");
    // item_ll must also exist in the row layout; otherwise bind fails with an error naming itemLl.
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
  }

  @Override public void unbind(T target) {
    target.itemTv = null;
    target.itemLl = null;
  }
}
