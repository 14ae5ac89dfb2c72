/*
 * Lists questions, each row showing the asker's avatar and name, the time, title and content, and
 * the collect, dianzan and reply counts. onCreateViewHolder inflates the row, and MyViewHolder
 * binds its views. onBindViewHolder puts a NoDoubleClickListener on the whole row, then fills it
 * through bindViewData, which also wires the collect and dianzan areas. All three kinds of tap
 * reach one listener set by setmItemClickListener, together with the row position. The adapter
 * only reports these taps and leaves any change of state to the listener.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileCollectQuestionVo;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.NoDoubleClickListener;

/**
 * @description 问答收藏列表adapter
 */
public class QuestionCollectListAdapter extends BaseRecyclerAdapter<MobileCollectQuestionVo> {

    /**
     * Null until setmItemClickListener is called; each of the three tap paths checks it and does
     * nothing while it is null.
     */
    private onItemClickListener mItemClickListener;

    public void setmItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * One listener receives row taps and taps on the collect and dianzan areas, each with the
     * adapter position captured at bind time.
     */
    public interface onItemClickListener {
        void onItemClick(View v, int position);

        void onCollectClick(View v, int position);

        void onDianzanClick(View v, int position);
    }

    public QuestionCollectListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.question_answer_my_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row taps go through NoDoubleClickListener's onNoDoubleClick, while the collect and
        // dianzan areas use plain OnClickListeners.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        ((MyViewHolder) holder).bindViewData(getItemData(position), position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_image)
        ShapedImageView userImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.question_img)
        ShapedImageView questionImg;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.collect_img)
        ImageView collectImg;
        @Bind(R.id.collect_num_tv)
        TextView collectNumTv;
        @Bind(R.id.dianzan_img)
        ImageView dianzanImg;
        @Bind(R.id.dianzan_num_tv)
        TextView dianzanNumTv;
        @Bind(R.id.reply_num_tv)
        TextView replyNumTv;
        @Bind(R.id.collect_click_ll)
        LinearLayout collectClickLl;
        @Bind(R.id.dianzan_click_ll)
        LinearLayout dianzanClickLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, so each field it sets and both area listeners are replaced for the
         * new position.
         */
        public void bindViewData(MobileCollectQuestionVo itemData, final int position) {

            // userImage and questionImg show the same picture: the user head image at SERVER_URL
            // plus the path when the path is non-empty, otherwise the moren_head resource.
            if (!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getUser_headimg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(userImage);
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getUser_headimg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(questionImg);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.moren_head)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(userImage);
                Glide.with(mContext)
                        .load(R.mipmap.moren_head)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(questionImg);
            }

            userName.setText(itemData.getUser_name());
            timeTv.setText(itemData.getCreate_time());
            // A null is_collect leaves collectImg unchanged, so a recycled row keeps whatever icon
            // it showed before. A value of 0 shows the not-collected icon, and any other value
            // shows the collected one.
            if (itemData.getIs_collect() != null) {
                if (itemData.getIs_collect().intValue() == 0) {
                    collectImg.setImageResource(R.mipmap.collect_list_no);
                } else {
                    collectImg.setImageResource(R.mipmap.collect_list_yes);
                }
            }
            // The same rule holds for is_praise: null leaves the dianzan icon as it was, 0 picks
            // dianzan_list_no, and any other value, e.g. 1 or 2, picks dianzan_list_yes.
            if (itemData.getIs_praise() != null) {
                if (itemData.getIs_praise().intValue() == 0) {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                } else {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                }
            }
            titleTv.setText(itemData.getQuestion_title());
            contentTv.setText(itemData.getQuestion_content());
            // Prefixing "" turns each count into its string form, e.g. a collect count of 12 shows
            // "12".
            collectNumTv.setText("" + itemData.getCollect_count());
            dianzanNumTv.setText("" + itemData.getPraise_count());
            replyNumTv.setText("" + itemData.getReply_count());
            // These layouts are clickable children of the row, so a tap on them goes to
            // onCollectClick or onDianzanClick and does not also fire the row's item click.
            collectClickLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onCollectClick(v, position);
                    }
                }
            });
            dianzanClickLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onDianzanClick(v, position);
                    }
                }
            });
        }
    }
}
