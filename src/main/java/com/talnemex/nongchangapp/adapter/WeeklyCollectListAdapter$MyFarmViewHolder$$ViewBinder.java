/*
 * Copies the five views of a WeeklyCollectListAdapter.MyFarmViewHolder out of its row layout into
 * the holder's fields, and clears them again on unbind.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class WeeklyCollectListAdapter$MyFarmViewHolder$$ViewBinder<T extends com.talnemex.nongchangapp.adapter.WeeklyCollectListAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error; castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.sort_tv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sort_tv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.author_tv, "field 'authorTv'");
    target.authorTv = finder.castView(view, R.id.author_tv, "field 'authorTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views.
    target.sortTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.image = null;
    target.authorTv = null;
  }
}
