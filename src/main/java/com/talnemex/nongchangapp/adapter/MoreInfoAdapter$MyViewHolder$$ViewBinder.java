/*
 * Looks up the four views of a more-info list row, stores them in the holder's fields, and clears
 * them again on unbind. Each required lookup fails with an error naming the field when the layout
 * lacks that id. castView checks the view's type before the assignment.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class MoreInfoAdapter$MyViewHolder$$ViewBinder<T extends MoreInfoAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_img, "field 'imageImg'");
    target.imageImg = finder.castView(view, R.id.image_img, "field 'imageImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    // bottomLine is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  @Override public void unbind(T target) {
    target.imageImg = null;
    target.nameTv = null;
    target.contentTv = null;
    target.bottomLine = null;
  }
}
