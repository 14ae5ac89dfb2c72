/*
 * Connects the thirteen views of a question row to its holder: avatar, user name, time, question
 * image, title and content, the collect and dianzan icons with their counts, the reply count, and
 * the two tappable layouts around collect and dianzan. bind finds and casts each view by id, and
 * unbind nulls every field.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class QuestionCollectListAdapter$MyViewHolder$$ViewBinder<T extends QuestionCollectListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the row layout has no view with that id and names the quoted field in
    // the message, so the layout must keep all thirteen ids.
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    // question_img is cast to ShapedImageView, while collect_img and dianzan_img below are cast to
    // plain ImageView; the view types in the layout must fit these casts.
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
    // These two LinearLayouts are the click targets that bindViewData wires to the collect and
    // dianzan callbacks.
    view = finder.findRequiredView(source, R.id.collect_click_ll, "field 'collectClickLl'");
    target.collectClickLl = finder.castView(view, R.id.collect_click_ll, "field 'collectClickLl'");
    view = finder.findRequiredView(source, R.id.dianzan_click_ll, "field 'dianzanClickLl'");
    target.dianzanClickLl = finder.castView(view, R.id.dianzan_click_ll, "field 'dianzanClickLl'");
  }

  /**
   * Nulls every bound field so the holder no longer holds the row's views.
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
