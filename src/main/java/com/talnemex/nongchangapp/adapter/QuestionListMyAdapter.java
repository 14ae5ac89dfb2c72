/*
 * Shows the MobileQuestionVo rows in a RecyclerView using the question_answer_my_item layout,
 * which adds a delete button to each question row. onCreateViewHolder builds a MyViewHolder whose
 * fields ButterKnife fills, and onBindViewHolder sets the row click and calls bindViewData to
 * write the item's data into those views. Row, collect and dianzan taps go to mItemClickListener,
 * while delete taps go to the separate onDeleteClickListener. Each callback gets the position that
 * was captured when the row was bound.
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
import com.talnemex.nongchangapp.model.vo.MobileQuestionVo;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.NoDoubleClickListener;

public class QuestionListMyAdapter extends BaseRecyclerAdapter<MobileQuestionVo> {

    /**
     * Receives row, collect and dianzan taps; it is read at tap time, so a null listener simply
     * ignores them.
     */
    private onItemClickListener mItemClickListener;

    /**
     * Only deleteTv reports to this listener, so delete handling can be set without an
     * onItemClickListener, and the other way round.
     */
    public void setOnDeleteClickListener(QuestionListMyAdapter.onDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    private QuestionListMyAdapter.onDeleteClickListener onDeleteClickListener;

    public void setmItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public QuestionListMyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this layout whatever viewType is, which is why onBindViewHolder can cast
        // each holder to MyViewHolder.
        View view = View.inflate(mContext, R.layout.question_answer_my_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row handler is replaced on every bind because a recycled itemView now shows another
        // position; NoDoubleClickListener's onNoDoubleClick is the hook that reports the row tap.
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
        @Bind(R.id.delete_tv)
        TextView deleteTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(final MobileQuestionVo itemData, final int position) {
            // A single emptiness check picks the source for both images: a non-empty head-image
            // path is prefixed with UrlConstant.SERVER_URL and loaded into userImage and
            // questionImg, while null or "" loads the bundled moren_head into both.
            // DiskCacheStrategy.SOURCE caches the downloaded original.
            if (!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(questionImg);
            }else{
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(questionImg);
            }
            userName.setText(itemData.getUser_name());
            timeTv.setText(itemData.getCreate_time());
            // Both flags are boxed, and a null flag leaves its icon unchanged. 0 selects the _no
            // icon and any other value, such as 1, selects the _yes icon; the null check keeps ==
            // 0 from unboxing null.
            if(itemData.getIs_collect() != null){
                if(itemData.getIs_collect() == 0){
                    collectImg.setImageResource(R.mipmap.collect_list_no);
                } else {
                    collectImg.setImageResource(R.mipmap.collect_list_yes);
                }
            }
            if(itemData.getIs_praise() != null){
                if (itemData.getIs_praise() == 0){
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                }else{
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                }

            }
            titleTv.setText(itemData.getQuestion_title());
            contentTv.setText(itemData.getQuestion_content());
            // Appending "" passes each count as text, e.g. 5 shows as "5", rather than as an int
            // that setText would read as a resource id.
            collectNumTv.setText(itemData.getCollect_count() + "");
            dianzanNumTv.setText(itemData.getPraise_count() + "");
            replyNumTv.setText(itemData.getReply_count() + "");
            // Collect and dianzan use plain OnClickListeners, and each reports the position
            // captured for this bind.
            collectClickLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null){
                        mItemClickListener.onCollectClick(view,position);
                    }
                }
            });
            dianzanClickLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null){
                        mItemClickListener.onDianzanClick(view,position);
                    }
                }
            });
            // The delete tap calls onDeleteClickListener.onItemClick, not mItemClickListener, and
            // does nothing while no delete listener is set.
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onDeleteClickListener != null){
                        onDeleteClickListener.onItemClick(view,position);
                    }
                }
            });
        }
    }

    /**
     * Callback for the row, collect and dianzan tap targets; each method receives the tapped view
     * and the bound position.
     */
    public interface onItemClickListener{
        public void onItemClick(View view, int position);
        public void onCollectClick(View view, int position);
        public void onDianzanClick(View view, int position);
    }


    /**
     * Its single method receives the deleteTv view and the position of the row being deleted.
     */
    public interface onDeleteClickListener{
        public void onItemClick(View view, int position);
    }

}
