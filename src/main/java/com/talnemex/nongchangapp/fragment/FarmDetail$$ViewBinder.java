/*
 * Connects FarmDetail's view fields and click handling to an inflated layout through ButterKnife.
 * bind looks up each id in the source with the Finder, casts the result to the field's declared
 * type and stores it on the target. For ids tied to onClick, it attaches a debouncing listener
 * that forwards the click to the target's single onClick method. unbind later drops each stored
 * field reference. bind must run once the layout exists and before any field is read, and unbind
 * runs after the views are discarded.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

/**
 * Generic over T, so the same binder serves FarmDetail and any subclass of it, with every field
 * access typed against the target class.
 */
public class FarmDetail$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.FarmDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as a View or an Activity. target is final because
   * each anonymous listener below captures it and calls its onClick long after bind returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView must directly follow the
    // findRequiredView that filled it; moving a line between them would cast the wrong view.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error. If a lookup fails partway, fields assigned above keep their
    // views while those below stay unset.
    view = finder.findRequiredView(source, R.id.farm_web, "field 'farmWeb'");
    // castView casts to the field's declared type, inferred from this assignment, so a layout
    // element of an incompatible class fails here with the same description in the message.
    target.farmWeb = finder.castView(view, R.id.farm_web, "field 'farmWeb'");
    // The field greenLl is filled from write_comment_ll. The id and field name need not match,
    // because this line is the only place the two are linked.
    view = finder.findRequiredView(source, R.id.write_comment_ll, "field 'greenLl' and method 'onClick'");
    target.greenLl = finder.castView(view, R.id.write_comment_ll, "field 'greenLl'");
    // DebouncingOnClickListener drops a click that arrives before the previously accepted click
    // has been released on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method calls the same onClick with the clicked view, so onClick
        // can tell the sources apart only by the view it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.farm_content, "field 'farmContent'");
    target.farmContent = finder.castView(view, R.id.farm_content, "field 'farmContent'");
    view = finder.findRequiredView(source, R.id.farm_title, "field 'farmTitle'");
    target.farmTitle = finder.castView(view, R.id.farm_title, "field 'farmTitle'");
    view = finder.findRequiredView(source, R.id.pic_list_view, "field 'picListView'");
    target.picListView = finder.castView(view, R.id.pic_list_view, "field 'picListView'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.dzsv, "field 'dzsv'");
    target.dzsv = finder.castView(view, R.id.dzsv, "field 'dzsv'");
    view = finder.findRequiredView(source, R.id.pinlun_recyview, "field 'pinlunRecyview'");
    target.pinlunRecyview = finder.castView(view, R.id.pinlun_recyview, "field 'pinlunRecyview'");
    view = finder.findRequiredView(source, R.id.view_farm_recyview, "field 'viewFarmRecyview'");
    target.viewFarmRecyview = finder.castView(view, R.id.view_farm_recyview, "field 'viewFarmRecyview'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.picker_recyview, "field 'pickerRecyview'");
    target.pickerRecyview = finder.castView(view, R.id.picker_recyview, "field 'pickerRecyview'");
    view = finder.findRequiredView(source, R.id.farm_money, "field 'farmMoney'");
    target.farmMoney = finder.castView(view, R.id.farm_money, "field 'farmMoney'");
    view = finder.findRequiredView(source, R.id.xcrz_img, "field 'xcrzImg'");
    target.xcrzImg = finder.castView(view, R.id.xcrz_img, "field 'xcrzImg'");
    view = finder.findRequiredView(source, R.id.xcrz_tv, "field 'xcrzTv'");
    target.xcrzTv = finder.castView(view, R.id.xcrz_tv, "field 'xcrzTv'");
    view = finder.findRequiredView(source, R.id.farm_img1, "field 'farmImg1'");
    target.farmImg1 = finder.castView(view, R.id.farm_img1, "field 'farmImg1'");
    view = finder.findRequiredView(source, R.id.farm_comment_num_tv, "field 'farmCommentNumTv'");
    target.farmCommentNumTv = finder.castView(view, R.id.farm_comment_num_tv, "field 'farmCommentNumTv'");
    // moreInfoTv is both stored and clickable. more_info_ll further down also forwards to onClick,
    // so a click on either reaches the same handler.
    view = finder.findRequiredView(source, R.id.more_info_tv, "field 'moreInfoTv' and method 'onClick'");
    target.moreInfoTv = finder.castView(view, R.id.more_info_tv, "field 'moreInfoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_renzheng, "field 'isRenzheng'");
    target.isRenzheng = finder.castView(view, R.id.is_renzheng, "field 'isRenzheng'");
    // rightImg1 here and rightImg2 below each get their own listener instance, but both end in the
    // one onClick.
    view = finder.findRequiredView(source, R.id.right_img_1, "field 'rightImg1' and method 'onClick'");
    target.rightImg1 = finder.castView(view, R.id.right_img_1, "field 'rightImg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.call_tv, "field 'callTv'");
    target.callTv = finder.castView(view, R.id.call_tv, "field 'callTv'");
    view = finder.findRequiredView(source, R.id.service_1_img, "field 'service1Img'");
    target.service1Img = finder.castView(view, R.id.service_1_img, "field 'service1Img'");
    view = finder.findRequiredView(source, R.id.service_1_tv, "field 'service1Tv'");
    target.service1Tv = finder.castView(view, R.id.service_1_tv, "field 'service1Tv'");
    // service1Ll and service2Ll are the clickable rows, while their image, text and detail views
    // are only stored for the target to fill.
    view = finder.findRequiredView(source, R.id.service_1_ll, "field 'service1Ll' and method 'onClick'");
    target.service1Ll = finder.castView(view, R.id.service_1_ll, "field 'service1Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_2_img, "field 'service2Img'");
    target.service2Img = finder.castView(view, R.id.service_2_img, "field 'service2Img'");
    view = finder.findRequiredView(source, R.id.service_2_ll, "field 'service2Ll' and method 'onClick'");
    target.service2Ll = finder.castView(view, R.id.service_2_ll, "field 'service2Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // service2Tv is bound after service2Ll, unlike the service 1 group. Lookup order does not
    // matter for success, since each id is searched independently in the same source.
    view = finder.findRequiredView(source, R.id.service_2_tv, "field 'service2Tv'");
    target.service2Tv = finder.castView(view, R.id.service_2_tv, "field 'service2Tv'");
    view = finder.findRequiredView(source, R.id.farm_description, "field 'farmDescription'");
    target.farmDescription = finder.castView(view, R.id.farm_description, "field 'farmDescription'");
    view = finder.findRequiredView(source, R.id.right_img_2, "field 'rightImg2' and method 'onClick'");
    target.rightImg2 = finder.castView(view, R.id.right_img_2, "field 'rightImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_commtent_num_tv, "field 'allCommtentNumTv'");
    target.allCommtentNumTv = finder.castView(view, R.id.all_commtent_num_tv, "field 'allCommtentNumTv'");
    view = finder.findRequiredView(source, R.id.farm_view_ll, "field 'farmViewLl'");
    target.farmViewLl = finder.castView(view, R.id.farm_view_ll, "field 'farmViewLl'");
    view = finder.findRequiredView(source, R.id.pic_module_ll, "field 'picModuleLl'");
    target.picModuleLl = finder.castView(view, R.id.pic_module_ll, "field 'picModuleLl'");
    view = finder.findRequiredView(source, R.id.picker_module_ll, "field 'pickerModuleLl'");
    target.pickerModuleLl = finder.castView(view, R.id.picker_module_ll, "field 'pickerModuleLl'");
    // replyEt and replyLl are only stored. The send action is bound further down through
    // reply_click_tv.
    view = finder.findRequiredView(source, R.id.reply_et, "field 'replyEt'");
    target.replyEt = finder.castView(view, R.id.reply_et, "field 'replyEt'");
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
    target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
    view = finder.findRequiredView(source, R.id.map_rl, "field 'mapRl'");
    target.mapRl = finder.castView(view, R.id.map_rl, "field 'mapRl'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    // mapImage gets a click handler, while mapRl above is only stored, so taps outside the image
    // never reach onClick through this binding.
    view = finder.findRequiredView(source, R.id.map_image, "field 'mapImage' and method 'onClick'");
    target.mapImage = finder.castView(view, R.id.map_image, "field 'mapImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // moreInfoRightTv is stored without a click handler, unlike moreInfoTv.
    view = finder.findRequiredView(source, R.id.more_info_right_tv, "field 'moreInfoRightTv'");
    target.moreInfoRightTv = finder.castView(view, R.id.more_info_right_tv, "field 'moreInfoRightTv'");
    view = finder.findRequiredView(source, R.id.service_1_tv_detail, "field 'service1TvDetail'");
    target.service1TvDetail = finder.castView(view, R.id.service_1_tv_detail, "field 'service1TvDetail'");
    view = finder.findRequiredView(source, R.id.service_2_tv_detail, "field 'service2TvDetail'");
    target.service2TvDetail = finder.castView(view, R.id.service_2_tv_detail, "field 'service2TvDetail'");
    view = finder.findRequiredView(source, R.id.star_farm_img, "field 'starFarmImg'");
    target.starFarmImg = finder.castView(view, R.id.star_farm_img, "field 'starFarmImg'");
    // From here on, ids are bound for clicks only: the lookup still requires the view to exist,
    // but no field is assigned, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_pic_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_goods_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // location_ll and call_ll are clickable, while addressTv and callTv above hold only the
    // displayed text.
    view = finder.findRequiredView(source, R.id.location_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanzhu_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_info_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_pic_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_pic_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_comment_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // write_comment_tv forwards to onClick alongside write_comment_ll (stored as greenLl), so two
    // views reach the same handler for this action.
    view = finder.findRequiredView(source, R.id.write_comment_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_comment_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reply_click_tv is the last click binding, and once it is set every id in the layout named
    // here has been checked as present.
    view = finder.findRequiredView(source, R.id.reply_click_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the target stops holding
   * the views once the layout is gone. It finds no views and leaves the listeners set by bind on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching line here, or the target keeps that view referenced
    // after unbind.
    target.farmWeb = null;
    target.greenLl = null;
    target.farmContent = null;
    target.farmTitle = null;
    target.picListView = null;
    target.iv = null;
    target.dzsv = null;
    target.pinlunRecyview = null;
    target.viewFarmRecyview = null;
    target.ratingBar = null;
    target.flowlayout = null;
    target.pickerRecyview = null;
    target.farmMoney = null;
    target.xcrzImg = null;
    target.xcrzTv = null;
    target.farmImg1 = null;
    target.farmCommentNumTv = null;
    target.moreInfoTv = null;
    target.isRenzheng = null;
    target.rightImg1 = null;
    target.addressTv = null;
    target.callTv = null;
    target.service1Img = null;
    target.service1Tv = null;
    target.service1Ll = null;
    target.service2Img = null;
    target.service2Ll = null;
    target.service2Tv = null;
    target.farmDescription = null;
    target.rightImg2 = null;
    target.allCommtentNumTv = null;
    target.farmViewLl = null;
    target.picModuleLl = null;
    target.pickerModuleLl = null;
    target.replyEt = null;
    target.replyLl = null;
    target.mapRl = null;
    target.allView = null;
    target.loadImg = null;
    target.mapImage = null;
    target.moreInfoRightTv = null;
    target.service1TvDetail = null;
    target.service2TvDetail = null;
    // Click-only ids such as back or reply_click_tv have no field, so no entry follows this one.
    target.starFarmImg = null;
  }
}
