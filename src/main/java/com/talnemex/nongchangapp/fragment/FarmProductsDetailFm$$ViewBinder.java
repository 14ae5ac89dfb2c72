/*
 * Wires FarmProductsDetailFm to its inflated layout. bind looks up twenty views by resource id and
 * casts each into the matching field of the target. It also attaches click listeners to ten views,
 * and every one of them forwards to target.onClick, which tells them apart by view id. unbind
 * undoes only the field half, setting those twenty fields back to null while the listeners stay on
 * the views. The fragment calls ButterKnife.bind right after inflating and ButterKnife.unbind in
 * onDestroyView, so the fields are only usable between those two calls.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.talnemex.nongchangapp.R;

public class FarmProductsDetailFm$$ViewBinder<T extends FarmProductsDetailFm> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view. findRequiredView throws if an id is absent from the layout,
   * and the quoted description goes into the error message. A layout without any of these ids
   * therefore fails at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // right_img is both a field and a click target, so the same view gets its field assigned and
    // then a listener; reply_click_tv below follows the same pattern.
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before handing
    // the view to doClick. The fragment still applies its own 700 ms throttle to some of these
    // buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner_main_default, "field 'bannerMainDefault'");
    target.bannerMainDefault = finder.castView(view, R.id.banner_main_default, "field 'bannerMainDefault'");
    view = finder.findRequiredView(source, R.id.pinlun_recyview, "field 'pinlunRecyview'");
    target.pinlunRecyview = finder.castView(view, R.id.pinlun_recyview, "field 'pinlunRecyview'");
    view = finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsNameTv = finder.castView(view, R.id.goods_name_tv, "field 'goodsNameTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.unit_tv, "field 'unitTv'");
    target.unitTv = finder.castView(view, R.id.unit_tv, "field 'unitTv'");
    view = finder.findRequiredView(source, R.id.xiaoliang_tv, "field 'xiaoliangTv'");
    target.xiaoliangTv = finder.castView(view, R.id.xiaoliang_tv, "field 'xiaoliangTv'");
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
    view = finder.findRequiredView(source, R.id.goods_description_tv, "field 'goodsDescriptionTv'");
    target.goodsDescriptionTv = finder.castView(view, R.id.goods_description_tv, "field 'goodsDescriptionTv'");
    view = finder.findRequiredView(source, R.id.collect_img, "field 'collectImg'");
    target.collectImg = finder.castView(view, R.id.collect_img, "field 'collectImg'");
    view = finder.findRequiredView(source, R.id.all_comment_tv, "field 'allCommentTv'");
    target.allCommentTv = finder.castView(view, R.id.all_comment_tv, "field 'allCommentTv'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.reply_et, "field 'replyEt'");
    target.replyEt = finder.castView(view, R.id.reply_et, "field 'replyEt'");
    view = finder.findRequiredView(source, R.id.reply_click_tv, "field 'replyClickTv' and method 'onClick'");
    target.replyClickTv = finder.castView(view, R.id.reply_click_tv, "field 'replyClickTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
    target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.goods_web, "field 'goodsWeb'");
    target.goodsWeb = finder.castView(view, R.id.goods_web, "field 'goodsWeb'");
    view = finder.findRequiredView(source, R.id.no_pinglun_tv, "field 'noPinglunTv'");
    target.noPinglunTv = finder.castView(view, R.id.no_pinglun_tv, "field 'noPinglunTv'");
    // back, all_comment_ll, write_comment_tv, all_comment_tv_2, go_farm, collect_ll, add_cart and
    // buy_now have no field, only a listener, so nothing for them is cleared in unbind.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_comment_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.write_comment_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_comment_tv_2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_farm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cart, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. Any code that touches these fields after the fragment's
   * onDestroyView would meet null.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.rightImg = null;
    target.bannerMainDefault = null;
    target.pinlunRecyview = null;
    target.goodsNameTv = null;
    target.moneyTv = null;
    target.unitTv = null;
    target.xiaoliangTv = null;
    target.farmNameTv = null;
    target.goodsDescriptionTv = null;
    target.collectImg = null;
    target.allCommentTv = null;
    target.allView = null;
    target.loadImg = null;
    target.replyEt = null;
    target.replyClickTv = null;
    target.replyLl = null;
    target.scrollView = null;
    target.goodsWeb = null;
    target.noPinglunTv = null;
  }
}
