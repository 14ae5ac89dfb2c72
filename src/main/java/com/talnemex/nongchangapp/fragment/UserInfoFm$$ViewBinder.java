/*
 * Connects a UserInfoFm to the views of its inflated layout. bind looks up each required view by
 * id in the source, casts it to the type of the matching field and stores it on the target. It
 * then attaches click listeners to four views, and every one of them forwards to the same
 * target.onClick. unbind clears the eleven view fields so the fragment stops referring to views
 * after its layout is gone, but it leaves the click listeners on the views. bind has to run before
 * the fragment reads any of these fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

/**
 * The type parameter lets the generated code assign the fragment's package-private view fields
 * directly.
 */
public class UserInfoFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.UserInfoFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in the error message.
    view = finder.findRequiredView(source, R.id.vp_viewpager_content, "field 'viewPager'");
    // castView converts to the field's declared type, so a layout whose view has a different class
    // fails here rather than later.
    target.viewPager = finder.castView(view, R.id.vp_viewpager_content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.pic_tv, "field 'picTv'");
    target.picTv = finder.castView(view, R.id.pic_tv, "field 'picTv'");
    view = finder.findRequiredView(source, R.id.comment_img, "field 'commentImg'");
    target.commentImg = finder.castView(view, R.id.comment_img, "field 'commentImg'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.user_identity_img, "field 'userIdentityImg'");
    target.userIdentityImg = finder.castView(view, R.id.user_identity_img, "field 'userIdentityImg'");
    view = finder.findRequiredView(source, R.id.user_identity_zhuanjia, "field 'userIdentityZhuanjia'");
    target.userIdentityZhuanjia = finder.castView(view, R.id.user_identity_zhuanjia, "field 'userIdentityZhuanjia'");
    // The four clickable ids share one handler, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener drops a rapid repeat click before it reaches doClick, so one tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.send_message_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled, and the listeners set in bind stay attached to their views.
    target.viewPager = null;
    target.refreshLayout = null;
    target.baseText = null;
    target.image = null;
    target.userNameTv = null;
    target.picImg = null;
    target.picTv = null;
    target.commentImg = null;
    target.commentTv = null;
    target.userIdentityImg = null;
    target.userIdentityZhuanjia = null;
  }
}
