/*
 * Ties the six widgets of a MessagerFm1Adapter row holder to views in its inflated layout and
 * releases them again. ButterKnife.bind in the holder's constructor runs bind, which looks up each
 * ID in source and casts the result to the field's declared type. unbind nulls the same six
 * fields, after which bindViewData would fail on them.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class MessagerFm1Adapter$MyFarmViewHolder$$ViewBinder<T extends MessagerFm1Adapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field name when the ID is absent, and
    // castView does the same when the view's class does not match; the first failure leaves the
    // later fields unset.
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
