/*
 * Binds the picture-viewer fragment's layout views to its fields and routes clicks on four views
 * to its single onClick handler. bind looks up each id in source with findRequiredView, which
 * fails with an error naming the field when the id is absent, and castView then converts the view
 * to the field's declared type. unbind nulls the same twenty fields that bind assigned, so the
 * fragment keeps no view references once its view is gone. The click listeners are attached in
 * bind, and unbind does not detach them.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.HackyViewPager;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.customview.WrappingSlidingDrawer;

/**
 * T may be the fragment or any subclass of it; fields are assigned directly on target, so they
 * must not be private.
 */
public class ViewBigPicFmSlideOld$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.ViewBigPicFmSlideOld> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local variable is reused for each lookup; only the typed field assignment keeps
    // each result.
    View view;
    // The quoted last argument is only a description for the error message raised when the lookup
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.pic1, "field 'pic1'");
    target.pic1 = finder.castView(view, R.id.pic1, "field 'pic1'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = finder.castView(view, R.id.handle, "field 'handle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.click_show, "field 'clickShow'");
    target.clickShow = finder.castView(view, R.id.click_show, "field 'clickShow'");
    // The field shares its name with the id and the drawer class; castView infers
    // WrappingSlidingDrawer from the field type.
    view = finder.findRequiredView(source, R.id.WrappingSlidingDrawer, "field 'WrappingSlidingDrawer'");
    target.WrappingSlidingDrawer = finder.castView(view, R.id.WrappingSlidingDrawer, "field 'WrappingSlidingDrawer'");
    view = finder.findRequiredView(source, R.id.head_handle, "field 'headHandle'");
    target.headHandle = finder.castView(view, R.id.head_handle, "field 'headHandle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg'");
    target.userHeadImg = finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.user_identity_img, "field 'userIdentityImg'");
    target.userIdentityImg = finder.castView(view, R.id.user_identity_img, "field 'userIdentityImg'");
    view = finder.findRequiredView(source, R.id.user_star_img, "field 'userStarImg'");
    target.userStarImg = finder.castView(view, R.id.user_star_img, "field 'userStarImg'");
    view = finder.findRequiredView(source, R.id.pic_content_tv, "field 'picContentTv'");
    target.picContentTv = finder.castView(view, R.id.pic_content_tv, "field 'picContentTv'");
    view = finder.findRequiredView(source, R.id.pic_time_tv, "field 'picTimeTv'");
    target.picTimeTv = finder.castView(view, R.id.pic_time_tv, "field 'picTimeTv'");
    view = finder.findRequiredView(source, R.id.dianzan_img, "field 'dianzanImg'");
    target.dianzanImg = finder.castView(view, R.id.dianzan_img, "field 'dianzanImg'");
    view = finder.findRequiredView(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    target.dianzanNumTv = finder.castView(view, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    view = finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
    target.replyTv = finder.castView(view, R.id.reply_tv, "field 'replyTv'");
    // These four ids get no field, only a click listener; they match the ids listed in the
    // fragment's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four listeners forward to the same target.onClick, which chooses its action by
          // switching on the view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_pic_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The view passed on is the clicked one, so getId() inside onClick returns
          // R.id.all_pic_ll here.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dianzan_click_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reply_click_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Call this only after bind; it clears only the fields, and any later use of them in the
   * fragment gets null.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order in which bind assigned them.
    target.pic1 = null;
    target.viewPager = null;
    target.title = null;
    target.titleLl = null;
    target.handle = null;
    target.content = null;
    target.clickShow = null;
    target.WrappingSlidingDrawer = null;
    target.headHandle = null;
    target.refreshLayout = null;
    target.recyListview = null;
    target.userHeadImg = null;
    target.userNameTv = null;
    target.userIdentityImg = null;
    target.userStarImg = null;
    target.picContentTv = null;
    target.picTimeTv = null;
    target.dianzanImg = null;
    target.dianzanNumTv = null;
    // replyTv is the last bound field; the four click-only views have no field, so nothing is
    // cleared for them.
    target.replyTv = null;
  }
}
