/*
 * Connects the views of a QuestionListAdapter row to the fields of its MyViewHolder, and
 * ButterKnife.bind in the holder's constructor runs this binder. bind looks up thirteen ids in the
 * row view and stores each cast view in the matching field. unbind sets the same thirteen fields
 * back to null. Both lists must stay in step with the holder's @Bind fields.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class QuestionListAdapter$MyViewHolder$$ViewBinder<T extends QuestionListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source, which is the row view passed to
   * ButterKnife.bind, then casts it to the field's declared type. findRequiredView throws an
   * exception naming the quoted field when the id is absent from the layout, so binding stops at
   * the first missing id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.question_img, "field 'questionImg'");
    target.questionImg = finder.castView(view, R.id.question_img, "field 'questionImg'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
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
    view = finder.findRequiredView(source, R.id.collect_click_ll, "field 'collectClickLl'");
    target.collectClickLl = finder.castView(view, R.id.collect_click_ll, "field 'collectClickLl'");
    view = finder.findRequiredView(source, R.id.dianzan_click_ll, "field 'dianzanClickLl'");
    target.dianzanClickLl = finder.castView(view, R.id.dianzan_click_ll, "field 'dianzanClickLl'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer points at the row's views,
   * and each field stays null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.timeTv = null;
    target.questionImg = null;
    target.titleTv = null;
    target.contentTv = null;
    target.collectImg = null;
    target.collectNumTv = null;
    target.dianzanImg = null;
    target.dianzanNumTv = null;
    target.replyNumTv = null;
    target.collectClickLl = null;
    target.dianzanClickLl = null;
  }
}
