/*
 * Connects a QuestionAndAnswerDetailFm to the views of its inflated layout. bind looks up each
 * required view by resource id in the source, casts it into the matching field of the target, and
 * attaches debounced click listeners that all forward to the target's single onClick handler.
 * unbind clears the same fields afterwards. bind has to run after the layout exists and before any
 * bound field is read, because every lookup here is required.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class QuestionAndAnswerDetailFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.QuestionAndAnswerDetailFm> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is absent from source. The text
   * names the field or method that needed the view, so a layout missing any of these ids stops
   * binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // right_img is both stored in a field and given a click listener. The local view reference is
    // reused for setOnClickListener before it is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    // DebouncingOnClickListener lets through one click and ignores further clicks until the main
    // thread re-enables it, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.question_title_tv, "field 'questionTitleTv'");
    target.questionTitleTv = finder.castView(view, R.id.question_title_tv, "field 'questionTitleTv'");
    view = finder.findRequiredView(source, R.id.question_img, "field 'questionImg'");
    target.questionImg = finder.castView(view, R.id.question_img, "field 'questionImg'");
    view = finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
    target.questionContentTv = finder.castView(view, R.id.question_content_tv, "field 'questionContentTv'");
    view = finder.findRequiredView(source, R.id.collect_img, "field 'collectImg'");
    target.collectImg = finder.castView(view, R.id.collect_img, "field 'collectImg'");
    view = finder.findRequiredView(source, R.id.collect_num_tv, "field 'collectNumTv'");
    target.collectNumTv = finder.castView(view, R.id.collect_num_tv, "field 'collectNumTv'");
    view = finder.findRequiredView(source, R.id.dianzan_img, "field 'dianzanImg'");
    target.dianzanImg = finder.castView(view, R.id.dianzan_img, "field 'dianzanImg'");
    view = finder.findRequiredView(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    target.dianzanNumTv = finder.castView(view, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    view = finder.findRequiredView(source, R.id.reply_num_tv, "field 'replyNumTv'");
    target.replyNumTv = finder.castView(view, R.id.reply_num_tv, "field 'replyNumTv'");
    view = finder.findRequiredView(source, R.id.reply_et, "field 'replyEt'");
    target.replyEt = finder.castView(view, R.id.reply_et, "field 'replyEt'");
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
    target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // back, user_rl, reply_click_tv, collect_click_ll, dianzan_click_ll and reply_click_ll only
    // receive listeners, not fields, so unbind has nothing to clear for them. onClick tells all of
    // these apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reply_click_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_click_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dianzan_click_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reply_click_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets to null exactly the twenty fields assigned in bind. The click listeners attached in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.rightImg = null;
    target.recyListview = null;
    target.userImage = null;
    target.userNameTv = null;
    target.timeTv = null;
    target.questionTitleTv = null;
    target.questionImg = null;
    target.questionContentTv = null;
    target.collectImg = null;
    target.collectNumTv = null;
    target.dianzanImg = null;
    target.dianzanNumTv = null;
    target.replyNumTv = null;
    target.replyEt = null;
    target.replyLl = null;
    target.refreshLayout = null;
    target.allView = null;
    target.loadImg = null;
    target.scrollView = null;
  }
}
