/*
 * Connects each field of ReplyListAdapter.MyFarmViewHolder to the view with the matching id in the
 * reply row layout, and clears those fields on unbind. ButterKnife.bind in the holder's
 * constructor leads here. The fields cover two alternative layouts inside one row: the author
 * header under comment_rl, and the "A replies to B" line under reply_ll. The holder toggles
 * between the two, so both sets are always bound.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class ReplyListAdapter$MyFarmViewHolder$$ViewBinder<T extends ReplyListAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up and casts all eleven views in order. Each lookup is required, so the row layout must
   * contain every id, including those for whichever layout is hidden at the moment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time_tv_1, "field 'timeTv1'");
    target.timeTv1 = finder.castView(view, R.id.time_tv_1, "field 'timeTv1'");
    view = finder.findRequiredView(source, R.id.reply_tv_1, "field 'replyTv1'");
    target.replyTv1 = finder.castView(view, R.id.reply_tv_1, "field 'replyTv1'");
    // commentRl and replyLl are containers whose visibility the holder switches; the text views
    // they hold are bound separately above and below.
    view = finder.findRequiredView(source, R.id.comment_rl, "field 'commentRl'");
    target.commentRl = finder.castView(view, R.id.comment_rl, "field 'commentRl'");
    view = finder.findRequiredView(source, R.id.fu_user_name_tv, "field 'fuUserNameTv'");
    target.fuUserNameTv = finder.castView(view, R.id.fu_user_name_tv, "field 'fuUserNameTv'");
    view = finder.findRequiredView(source, R.id.tu_user_name, "field 'tuUserName'");
    target.tuUserName = finder.castView(view, R.id.tu_user_name, "field 'tuUserName'");
    view = finder.findRequiredView(source, R.id.time_tv_2, "field 'timeTv2'");
    target.timeTv2 = finder.castView(view, R.id.time_tv_2, "field 'timeTv2'");
    view = finder.findRequiredView(source, R.id.reply_tv_2, "field 'replyTv2'");
    target.replyTv2 = finder.castView(view, R.id.reply_tv_2, "field 'replyTv2'");
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
    target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
    // replyContent is shared by both layouts and is written on every bind.
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
  }

  /**
   * Nulls each of the eleven fields that bind assigned; keep this list matched to bind.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.timeTv1 = null;
    target.replyTv1 = null;
    target.commentRl = null;
    target.fuUserNameTv = null;
    target.tuUserName = null;
    target.timeTv2 = null;
    target.replyTv2 = null;
    target.replyLl = null;
    target.replyContent = null;
  }
}
