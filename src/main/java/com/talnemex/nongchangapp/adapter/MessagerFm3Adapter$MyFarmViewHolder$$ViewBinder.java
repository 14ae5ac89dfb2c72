/*
 * Connects the five widgets of a MessagerFm3Adapter row holder, which bindViewData fills, to views
 * in the my_message_3 row and clears them in unbind. ButterKnife.bind in the holder constructor
 * runs bind. Here the user name sits at the user_name ID, and there is no reply field.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class MessagerFm3Adapter$MyFarmViewHolder$$ViewBinder<T extends MessagerFm3Adapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If an ID is absent from the row or its view has another class, bind stops with an error
    // quoting the field, so the layout must keep all five IDs with these types.
    view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (RoundTextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = (View) finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg'");
    target.userHeadImg = (ShapedImageView) finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = (View) finder.findRequiredView(source, R.id.user_identity_img, "field 'userIdentityImg'");
    target.userIdentityImg = (ImageView) finder.castView(view, R.id.user_identity_img, "field 'userIdentityImg'");
    view = (View) finder.findRequiredView(source, R.id.user_identity_img2, "field 'userIdentityImg2'");
    target.userIdentityImg2 = (ImageView) finder.castView(view, R.id.user_identity_img2, "field 'userIdentityImg2'");
  }

  @Override public void unbind(T target) {
    target.timeTv = null;
    target.userHeadImg = null;
    target.userName = null;
    target.userIdentityImg = null;
    target.userIdentityImg2 = null;
  }
}
