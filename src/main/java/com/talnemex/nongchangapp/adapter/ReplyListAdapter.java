/*
 * Lists replies under a question-and-answer item, one question_answer_detail_comment_item row for
 * each MobileReplyVo. For each reply, the holder shows either an author header with avatar and
 * time or a compact "A replies to B" line. It picks between them by comparing the reply's target
 * user with the userID given to the constructor. Row taps and the two reply controls forward to
 * one optional ItemClickListener with the bound position.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class ReplyListAdapter extends BaseRecyclerAdapter<MobileReplyVo> {

    /**
     * The user the list is viewed as; -1 unless the two-argument constructor supplies an id. It
     * decides which layout a reply with a target user uses.
     */
    private int userID = -1;

    private ItemClickListener mItemClickListener;

    public ReplyListAdapter(Context context) {
        super(context);
    }

    /**
     * Use this form when replies addressed to user_id should show the author header instead of the
     * "A replies to B" line.
     */
    public ReplyListAdapter(Context context, int user_id) {
        super(context);
        userID = user_id;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * onReplyOneClick comes from replyTv1 and onReplyTwoClick from replyTv2, so the caller can
     * tell which layout the reply tap came from.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int pos);
        void onReplyOneClick(View v, int pos);
        void onReplyTwoClick(View v, int pos);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.question_answer_detail_comment_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Unlike the refund list, this row tap uses a plain OnClickListener with no double-tap
        // guard.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (holder instanceof ReplyListAdapter.MyFarmViewHolder) {
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyFarmViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_image)
        ShapedImageView userImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.time_tv_1)
        TextView timeTv1;
        @Bind(R.id.reply_tv_1)
        TextView replyTv1;
        @Bind(R.id.comment_rl)
        RelativeLayout commentRl;

        @Bind(R.id.fu_user_name_tv)
        TextView fuUserNameTv;
        @Bind(R.id.tu_user_name)
        TextView tuUserName;
        @Bind(R.id.time_tv_2)
        TextView timeTv2;
        @Bind(R.id.reply_tv_2)
        TextView replyTv2;

        @Bind(R.id.reply_ll)
        LinearLayout replyLl;
        @Bind(R.id.reply_content)
        TextView replyContent;



        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileReplyVo itemData, final int position) {

            // Replies addressed to someone other than the given user show the "A replies to B" row
            if (itemData.getTu_user_id() == null || itemData.getTu_user_id() == userID) {
                // With the one-argument constructor userID stays -1. A reply with tu_user_id null
                // lands here, while one with tu_user_id 7 takes the else branch.
                commentRl.setVisibility(View.VISIBLE);
                replyLl.setVisibility(View.GONE);

                userName.setText(itemData.getFu_user_name());

                // A non-empty avatar path is appended to SERVER_URL; otherwise the moren_head
                // placeholder is loaded.
                if (!TextUtils.isEmpty(itemData.getFu_user_headimg())) {
                    Glide.with(mContext)
                            .load(UrlConstant.SERVER_URL + itemData.getFu_user_headimg())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(userImage);
                } else {
                    Glide.with(mContext)
                            .load(R.mipmap.moren_head)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(userImage);
                }
                timeTv1.setText(itemData.getCreate_time());

            } else {
                // This branch loads no avatar, so userImage keeps whatever it showed before, but
                // it sits in the hidden header.
                commentRl.setVisibility(View.GONE);
                replyLl.setVisibility(View.VISIBLE);

                fuUserNameTv.setText(itemData.getFu_user_name());
                tuUserName.setText(itemData.getTu_user_name());
                timeTv2.setText(itemData.getCreate_time());

            }

            // The reply text is set after either branch, since both layouts share this view.
            replyContent.setText(itemData.getContent());

            // Both reply listeners are attached on every bind, even though only one of the two
            // layouts is visible at a time.
            replyTv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onReplyOneClick(v, position);
                    }
                }
            });

            replyTv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onReplyTwoClick(v, position);
                    }
                }
            });
        }
    }

}
