/*
 * Binds the single text view of a district row holder to its item_tv view and clears the reference
 * on unbind. A missing view, or one that is not a TextView, fails the bind with an error naming
 * itemTv.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class MyDistrictsLeftAdapter$SingleSelectViewHolder$$ViewBinder<T extends MyDistrictsLeftAdapter.SingleSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv, "field 'itemTv'");
    target.itemTv = finder.castView(view, R.id.item_tv, "field 'itemTv'");
  }

  @Override public void unbind(T target) {
    target.itemTv = null;
  }
}
