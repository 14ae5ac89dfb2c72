/*
 * Connects the detail fragment's fields to the views of its inflated layout and wires up click
 * handling. bind runs once per inflation: for each id it looks up the required view in source,
 * casts it to the field's type and stores it on target. For clickable ids it then installs a
 * debouncing listener that forwards to the fragment's onClick or onViewClicked. unbind later
 * clears the same fields so the fragment holds no views once its layout is gone, so the two
 * methods must name the same set of fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ObservableScrollView;
import com.talnemex.nongchangapp.customview.ShapedImageView;

/**
 * Generic over the fragment type so a subclass of the fragment can reuse these bindings; the
 * fields it writes have package access in the fragment, which is why this class sits in the same
 * package.
 */
public class OffLineActivityDetailFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.OffLineActivityDetailFm> implements ButterKnife.ViewBinder<T> {
  /**
   * A single View local is reassigned for every id, and each lookup is used by castView or
   * setOnClickListener before the next lookup overwrites it, so each lookup must stay directly
   * before its uses.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting the description when the id is absent from
    // source, so a layout missing any of these ids stops binding there rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.root_image, "field 'rootImage'");
    target.rootImage = finder.castView(view, R.id.root_image, "field 'rootImage'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // right_img is both stored as a field and made clickable, so the description names both uses
    // for the error message.
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs the fragment's handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.recy_listview_address, "field 'recyListviewAddress'");
    target.recyListviewAddress = finder.castView(view, R.id.recy_listview_address, "field 'recyListviewAddress'");
    view = finder.findRequiredView(source, R.id.recy_listview_person, "field 'recyListviewPerson'");
    target.recyListviewPerson = finder.castView(view, R.id.recy_listview_person, "field 'recyListviewPerson'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.faqiren_tv, "field 'faqirenTv'");
    target.faqirenTv = finder.castView(view, R.id.faqiren_tv, "field 'faqirenTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description_tv, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onClick'");
    target.addressLl = finder.castView(view, R.id.address_ll, "field 'addressLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.no_person_tv, "field 'noPersonTv'");
    target.noPersonTv = finder.castView(view, R.id.no_person_tv, "field 'noPersonTv'");
    view = finder.findRequiredView(source, R.id.all_comment_tv, "field 'allCommentTv'");
    target.allCommentTv = finder.castView(view, R.id.all_comment_tv, "field 'allCommentTv'");
    view = finder.findRequiredView(source, R.id.pinlun_recyview, "field 'pinlunRecyview'");
    target.pinlunRecyview = finder.castView(view, R.id.pinlun_recyview, "field 'pinlunRecyview'");
    view = finder.findRequiredView(source, R.id.reply_et, "field 'replyEt'");
    target.replyEt = finder.castView(view, R.id.reply_et, "field 'replyEt'");
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
    target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
    view = finder.findRequiredView(source, R.id.no_pinglun_tv, "field 'noPinglunTv'");
    target.noPinglunTv = finder.castView(view, R.id.no_pinglun_tv, "field 'noPinglunTv'");
    view = finder.findRequiredView(source, R.id.activity_web, "field 'activityWeb'");
    target.activityWeb = finder.castView(view, R.id.activity_web, "field 'activityWeb'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.activity_money_tv, "field 'activityMoneyTv'");
    target.activityMoneyTv = finder.castView(view, R.id.activity_money_tv, "field 'activityMoneyTv'");
    // From here on the ids are bound for clicks only: no field is stored, so the fragment cannot
    // reach these views and unbind has nothing to clear for them. The first four route to
    // onViewClicked, the last two to onClick.
    view = finder.findRequiredView(source, R.id.all_comment_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.write_comment_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.all_comment_tv_2, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.reply_click_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.join_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls every field assigned in bind, in the same order; the click listeners set on the views
   * are left in place.
   */
  @Override
  public void unbind(T target) {
    target.rootImage = null;
    target.baseText = null;
    target.rightImg = null;
    target.recyListviewAddress = null;
    target.recyListviewPerson = null;
    target.image = null;
    target.titleTv = null;
    target.faqirenTv = null;
    target.phoneTv = null;
    target.timeTv = null;
    target.descriptionTv = null;
    target.allView = null;
    target.loadImg = null;
    target.addressTv = null;
    target.addressLl = null;
    target.contentTv = null;
    target.noPersonTv = null;
    target.allCommentTv = null;
    target.pinlunRecyview = null;
    target.replyEt = null;
    target.replyLl = null;
    target.noPinglunTv = null;
    target.activityWeb = null;
    target.scrollView = null;
    target.activityMoneyTv = null;
  }
}
