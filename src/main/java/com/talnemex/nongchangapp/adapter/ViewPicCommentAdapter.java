/*
 * Lists the comments and replies under a picture, one MobileReplyVo per row. Each row's layout
 * holds both a comment section and a reply section. bindViewData shows only one of them, chosen by
 * whether the item has a target user id, and fills the shared content text in either case. The
 * listener receives three kinds of tap, each with the row position: the whole row, the comment
 * section's reply button and the reply section's reply button.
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

public class ViewPicCommentAdapter extends BaseRecyclerAdapter<MobileReplyVo> {
    /**
     * Optional; every tap checks it for null, so taps are dropped until a listener is set.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * All three methods receive the adapter position that was current when the row was last bound.
     */
    public interface ItemClickListener {
        void onReplyOneClick(View view, int position);

        void onReplyTwoClick(View view, int position);

        void onItemClick(View view, int position);
    }

    public ViewPicCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.view_big_pic_comment_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set anew on each bind, so the reported position matches the item last bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Every holder this adapter creates is a MyViewHolder, so the cast guarded here holds for
        // its rows.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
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

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileReplyVo itemData, final int position) {
            // Each branch sets the visibility of both sections, so a recycled row that last showed
            // the other kind of item switches over fully.
            if (itemData.getTu_user_id() == null) {
                //如果用户id是null,那么就是评论而不是回复
                commentRl.setVisibility(View.VISIBLE);
                replyLl.setVisibility(View.GONE);
                userName.setText(itemData.getFu_user_name());
                // An empty or null avatar path falls back to the moren_head resource; otherwise
                // the path is joined to UrlConstant.SERVER_URL.
                if (!TextUtils.isEmpty(itemData.getFu_user_headimg())) {
                    Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getFu_user_headimg())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
                } else {
                    Glide.with(mContext).load(R.mipmap.moren_head)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
                }
                // The full create_time string is shown as stored, with no trimming.
                timeTv1.setText(itemData.getCreate_time());

            } else {
                //是回复
                commentRl.setVisibility(View.GONE);
                // Only the reply section's names and time are written here; the comment section's
                // views are hidden instead.
                replyLl.setVisibility(View.VISIBLE);
                fuUserNameTv.setText(itemData.getFu_user_name());
                tuUserName.setText(itemData.getTu_user_name());
                timeTv2.setText(itemData.getCreate_time());
            }

            // Written for comments and replies alike, after the branch.
            replyContent.setText(itemData.getContent());
            // Listeners for both reply buttons are set on every bind, even the one in the hidden
            // section. replyTv1 belongs to the comment section and reports onReplyOneClick.
            replyTv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onReplyOneClick(v, position);
                    }
                }
            });
            // replyTv2 belongs to the reply section and reports onReplyTwoClick with the same row
            // position.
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
