/*
 * Looks up each view of a comment row by its resource id and stores it in the matching field of a
 * `FarmMyPinlunAdapter.MyViewHolder`, then clears those fields again. `bind` is reached through
 * the holder's constructor call to `ButterKnife.bind(this, view)`, so the fields are filled before
 * the adapter reads them. `unbind` nulls the same fields, so the views are no longer held by the
 * holder.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class FarmMyPinlunAdapter$MyViewHolder$$ViewBinder<T extends FarmMyPinlunAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each `findRequiredView` call fails with an error naming the quoted field if the id is absent
   * from `source`. `castView` then converts the found view to the field's declared type, such as
   * `ShapedImageView`, `BGANinePhotoLayout` or `LinearLayout`, so a layout whose id points at a
   * view of another class fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg'");
    target.userHeadImg = finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.user_identity_img, "field 'userIdentityImg'");
    target.userIdentityImg = finder.castView(view, R.id.user_identity_img, "field 'userIdentityImg'");
    view = finder.findRequiredView(source, R.id.star_img, "field 'starImg'");
    target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.dianzan_img, "field 'dianzanImg'");
    target.dianzanImg = finder.castView(view, R.id.dianzan_img, "field 'dianzanImg'");
    view = finder.findRequiredView(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    target.dianzanNumTv = finder.castView(view, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    view = finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.comment_num_tv, "field 'commentNumTv'");
    // The `line` field is declared as a plain `View`, so the found view is assigned directly with
    // no cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.nine_pic, "field 'ninePic'");
    target.ninePic = finder.castView(view, R.id.nine_pic, "field 'ninePic'");
    view = finder.findRequiredView(source, R.id.dianzan_click_ll, "field 'dianzanClickLl'");
    target.dianzanClickLl = finder.castView(view, R.id.dianzan_click_ll, "field 'dianzanClickLl'");
    view = finder.findRequiredView(source, R.id.reply_click_ll, "field 'replyClickLl'");
    target.replyClickLl = finder.castView(view, R.id.reply_click_ll, "field 'replyClickLl'");
    view = finder.findRequiredView(source, R.id.delete_ll, "field 'deleteLl'");
    target.deleteLl = finder.castView(view, R.id.delete_ll, "field 'deleteLl'");
  }

  /**
   * Clears all 14 fields assigned in `bind`; a field added to `bind` must also be added here, or
   * its view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.userHeadImg = null;
    target.userNameTv = null;
    target.userIdentityImg = null;
    target.starImg = null;
    target.timeTv = null;
    target.commentContentTv = null;
    target.dianzanImg = null;
    target.dianzanNumTv = null;
    target.commentNumTv = null;
    target.line = null;
    target.ninePic = null;
    target.dianzanClickLl = null;
    target.replyClickLl = null;
    target.deleteLl = null;
  }
}
