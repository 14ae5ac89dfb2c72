/*
 * Links the six views of an activity list row to the matching holder fields: the image and the
 * title, time, publisher, address and status texts. bind finds each view by id and casts it, and
 * fails if the layout lacks one. unbind nulls all six fields in the same order.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class OffLineListAdapter$MyViewHolder$$ViewBinder<T extends OffLineListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.publish_tv, "field 'publishTv'");
    target.publishTv = finder.castView(view, R.id.publish_tv, "field 'publishTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    // status_tv is looked up last, but the order does not matter, because each field is assigned
    // on its own.
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.titleTv = null;
    target.timeTv = null;
    target.publishTv = null;
    target.addressTv = null;
    target.statusTv = null;
  }
}
