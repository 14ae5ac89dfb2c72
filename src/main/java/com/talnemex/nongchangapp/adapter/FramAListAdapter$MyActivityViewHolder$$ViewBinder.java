/*
 * Attaches the views of an activity row to a FramAListAdapter.MyActivityViewHolder. bind looks up
 * four views by id in source and stores each in the holder, cast to that field's type. unbind sets
 * the same four fields back to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FramAListAdapter$MyActivityViewHolder$$ViewBinder<T extends FramAListAdapter.MyActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from source, so the
    // inflated layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.activity_tv, "field 'activityTv'");
    target.activityTv = finder.castView(view, R.id.activity_tv, "field 'activityTv'");
    view = finder.findRequiredView(source, R.id.activity_pic, "field 'activityPic'");
    target.activityPic = finder.castView(view, R.id.activity_pic, "field 'activityPic'");
    view = finder.findRequiredView(source, R.id.activity_pub, "field 'activityPub'");
    target.activityPub = finder.castView(view, R.id.activity_pub, "field 'activityPub'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'activityTime'");
    target.activityTime = finder.castView(view, R.id.activity_time, "field 'activityTime'");
  }

  /**
   * Nulling the fields drops the holder's references to the views; the fields must not be read
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.activityTv = null;
    target.activityPic = null;
    target.activityPub = null;
    target.activityTime = null;
  }
}
