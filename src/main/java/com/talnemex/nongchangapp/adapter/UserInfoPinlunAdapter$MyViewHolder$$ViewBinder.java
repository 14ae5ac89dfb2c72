/*
 * Copies view references from an inflated comment row into the fields of
 * UserInfoPinlunAdapter.MyViewHolder, and clears them again. ButterKnife.bind, called in the
 * holder's constructor, runs bind, so all eight fields are filled before bindViewData uses them.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.talnemex.nongchangapp.R;

public class UserInfoPinlunAdapter$MyViewHolder$$ViewBinder<T extends UserInfoPinlunAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id under source and fails with the
   * quoted field name if the id is missing. castView then converts the view to the field's type.
   * The divider field line stays a plain View, so it needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.nine_pic, "field 'ninePic'");
    target.ninePic = finder.castView(view, R.id.nine_pic, "field 'ninePic'");
    view = finder.findRequiredView(source, R.id.dianzan_img, "field 'dianzanImg'");
    target.dianzanImg = finder.castView(view, R.id.dianzan_img, "field 'dianzanImg'");
    view = finder.findRequiredView(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    target.dianzanNumTv = finder.castView(view, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    view = finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.comment_num_tv, "field 'commentNumTv'");
  }

  /**
   * Nulls the same eight fields that bind filled. A holder used after this would hit null fields.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.farmNameTv = null;
    target.timeTv = null;
    target.commentContentTv = null;
    target.ninePic = null;
    target.dianzanImg = null;
    target.dianzanNumTv = null;
    target.commentNumTv = null;
  }
}
