/*
 * Connects SearchHistoryAdapter.MyViewHolder's text and delete icon to their views by id, and
 * clears them on unbind; ButterKnife.bind in the holder's constructor leads here.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class SearchHistoryAdapter$MyViewHolder$$ViewBinder<T extends SearchHistoryAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required and must exist in search_item; deleteImg is cast to ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
  }

  /**
   * Nulls the two fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.contentTv = null;
    target.deleteImg = null;
  }
}
