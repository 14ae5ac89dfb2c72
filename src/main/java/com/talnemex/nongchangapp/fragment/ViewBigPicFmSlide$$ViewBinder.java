/*
 * Connects the fragment's annotated view fields and click handler to an inflated layout. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on target. It then attaches debouncing click listeners to six ids, and each of them
 * forwards to target.onClick, which tells them apart by view id. unbind sets the same twenty-three
 * fields back to null and leaves the click listeners on the views. ButterKnife.bind(this, view) in
 * the fragment's onCreateView is what reaches this class, so it runs only after the layout is
 * inflated.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.HackyViewPager;
import com.talnemex.nongchangapp.customview.WrappingSlidingDrawer;

/**
 * The fields written here have package access in ViewBigPicFmSlide, and this class can reach them
 * because it is in the same package.
 */
public class ViewBigPicFmSlide$$ViewBinder<T extends ViewBigPicFmSlide> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error carrying the quoted description when an id is absent
     * from source, so every id below must exist in the layout. castView then checks the view
     * against the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // For example, the view under R.id.pic1 is found, cast to ImageView and stored in
        // target.pic1. The text "field 'pic1'" only appears in error messages.
        View view1 = (View) finder.findRequiredView(source, R.id.pic1, "field 'pic1'");
        target.pic1 = (ImageView) finder.castView(view1, R.id.pic1, "field 'pic1'");
        View view2 = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (HackyViewPager) finder.castView(view2, R.id.view_pager, "field 'viewPager'");
        View view3 = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view3, R.id.title, "field 'title'");
        View view4 = (View) finder.findRequiredView(source, R.id.title_ll, "field 'titleLl'");
        target.titleLl = (LinearLayout) finder.castView(view4, R.id.title_ll, "field 'titleLl'");
        View view5 = (View) finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = (LinearLayout) finder.castView(view5, R.id.handle, "field 'handle'");
        View view6 = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (LinearLayout) finder.castView(view6, R.id.content, "field 'content'");
        View view7 = (View) finder.findRequiredView(source, R.id.click_show, "field 'clickShow'");
        target.clickShow = (RelativeLayout) finder.castView(view7, R.id.click_show, "field 'clickShow'");
        // The field has the same name as the WrappingSlidingDrawer class, so the cast names the
        // imported class while the assignment names the field.
        View view8 = (View) finder.findRequiredView(source, R.id.WrappingSlidingDrawer, "field 'WrappingSlidingDrawer'");
        target.WrappingSlidingDrawer = (WrappingSlidingDrawer) finder.castView(view8, R.id.WrappingSlidingDrawer, "field 'WrappingSlidingDrawer'");
        View view9 = (View) finder.findRequiredView(source, R.id.head_handle, "field 'headHandle'");
        target.headHandle = (LinearLayout) finder.castView(view9, R.id.head_handle, "field 'headHandle'");
        View view10 = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (BGARefreshLayout) finder.castView(view10, R.id.refresh_layout, "field 'refreshLayout'");
        View view11 = (View) finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
        target.recyListview = (RecyclerView) finder.castView(view11, R.id.recy_listview, "field 'recyListview'");
        View view12 = (View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = (TextView) finder.castView(view12, R.id.user_name_tv, "field 'userNameTv'");
        View view13 = (View) finder.findRequiredView(source, R.id.user_identity_img, "field 'userIdentityImg'");
        target.userIdentityImg = (ImageView) finder.castView(view13, R.id.user_identity_img, "field 'userIdentityImg'");
        View view14 = (View) finder.findRequiredView(source, R.id.user_star_img, "field 'userStarImg'");
        target.userStarImg = (ImageView) finder.castView(view14, R.id.user_star_img, "field 'userStarImg'");
        View view15 = (View) finder.findRequiredView(source, R.id.pic_content_tv, "field 'picContentTv'");
        target.picContentTv = (TextView) finder.castView(view15, R.id.pic_content_tv, "field 'picContentTv'");
        View view16 = (View) finder.findRequiredView(source, R.id.pic_time_tv, "field 'picTimeTv'");
        target.picTimeTv = (TextView) finder.castView(view16, R.id.pic_time_tv, "field 'picTimeTv'");
        View view17 = (View) finder.findRequiredView(source, R.id.dianzan_img, "field 'dianzanImg'");
        target.dianzanImg = (ImageView) finder.castView(view17, R.id.dianzan_img, "field 'dianzanImg'");
        View view18 = (View) finder.findRequiredView(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
        target.dianzanNumTv = (TextView) finder.castView(view18, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
        View view19 = (View) finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
        target.replyTv = (TextView) finder.castView(view19, R.id.reply_tv, "field 'replyTv'");
        View view20 = (View) finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
        target.leftImg = (ImageView) finder.castView(view20, R.id.left_img, "field 'leftImg'");
        View view21 = (View) finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
        target.rightImg = (ImageView) finder.castView(view21, R.id.right_img, "field 'rightImg'");
        View view22 = (View) finder.findRequiredView(source, R.id.send_et, "field 'sendEt'");
        target.sendEt = (EditText) finder.castView(view22, R.id.send_et, "field 'sendEt'");
        View view23 = (View) finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
        target.replyLl = (LinearLayout) finder.castView(view23, R.id.reply_ll, "field 'replyLl'");
        // These six ids get listeners but are not stored, so unbind has nothing of theirs to
        // clear. Their description names the method instead of a field.
        View view24 = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // DebouncingOnClickListener drops further clicks until the main thread has moved past the
        // first one, so a rapid double tap on back or send reaches onClick once.
        view24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the listener can capture it; onClick receives the clicked
                // view and switches on its id.
                target.onClick(p0);
            }
        });
        View view25 = (View) finder.findRequiredView(source, R.id.user_head_img, "method 'onClick'");
        view25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view26 = (View) finder.findRequiredView(source, R.id.all_pic_ll, "method 'onClick'");
        view26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view27 = (View) finder.findRequiredView(source, R.id.dianzan_click_ll, "method 'onClick'");
        view27.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view28 = (View) finder.findRequiredView(source, R.id.reply_click_ll, "method 'onClick'");
        view28.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view29 = (View) finder.findRequiredView(source, R.id.send_tv, "method 'onClick'");
        view29.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind set, so the fragment keeps no references into a destroyed
     * layout. Callbacks that arrive later find these fields null, which is why the fragment
     * null-checks its views in initPicDetailUI.
     */
    @Override
    public void unbind(T target) {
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
        target.userNameTv = null;
        target.userIdentityImg = null;
        target.userStarImg = null;
        target.picContentTv = null;
        target.picTimeTv = null;
        target.dianzanImg = null;
        target.dianzanNumTv = null;
        target.replyTv = null;
        target.leftImg = null;
        target.rightImg = null;
        target.sendEt = null;
        target.replyLl = null;
    }

}
