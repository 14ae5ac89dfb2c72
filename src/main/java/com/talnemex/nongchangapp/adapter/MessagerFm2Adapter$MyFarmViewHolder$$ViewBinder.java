/*
 * Attaches the six row widgets of a MessagerFm2Adapter holder to views in its layout and detaches
 * them again. The ButterKnife.bind call in the holder constructor runs bind, which finds each ID
 * in source and casts it to the field's type. unbind sets all six back to null, so the holder
 * cannot be filled with data after that.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class MessagerFm2Adapter$MyFarmViewHolder$$ViewBinder<T extends MessagerFm2Adapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // An absent ID makes findRequiredView fail with a message naming the quoted field, and a wrong
    // view class makes castView fail the same way; later fields then stay unset.
    view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (RoundTextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = (View) finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg'");
    target.userHeadImg = (ShapedImageView) finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
    view = (View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = (TextView) finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = (View) finder.findRequiredView(source, R.id.user_identity_img, "field 'userIdentityImg'");
    target.userIdentityImg = (ImageView) finder.castView(view, R.id.user_identity_img, "field 'userIdentityImg'");
    view = (View) finder.findRequiredView(source, R.id.user_identity_img2, "field 'userIdentityImg2'");
    target.userIdentityImg2 = (ImageView) finder.castView(view, R.id.user_identity_img2, "field 'userIdentityImg2'");
    view = (View) finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
    target.replyTv = (TextView) finder.castView(view, R.id.reply_tv, "field 'replyTv'");
  }

  @Override public void unbind(T target) {
    target.timeTv = null;
    target.userHeadImg = null;
    target.userNameTv = null;
    target.userIdentityImg = null;
    target.userIdentityImg2 = null;
    target.replyTv = null;
  }
}
