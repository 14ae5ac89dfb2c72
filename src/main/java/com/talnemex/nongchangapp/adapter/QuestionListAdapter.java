/*
 * Shows MobileQuestionVo items in a RecyclerView as question rows and reports taps to a listener.
 * onCreateViewHolder inflates question_answer_item into a MyViewHolder, whose constructor lets
 * ButterKnife fill the view fields. onBindViewHolder sets the row click handler and then calls
 * bindViewData, which writes the item's avatar, name, time, text, collect and dianzan state and
 * counts into those views. Row, collect and dianzan taps all go to the one onItemClickListener,
 * together with the position the row was bound at.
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

public class QuestionListAdapter extends BaseRecyclerAdapter<MobileQuestionVo> {

    /**
     * Can be called before or after rows are bound, because every click handler reads
     * mItemClickListener when the tap happens; with null, taps do nothing.
     */
    public void setmItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private onItemClickListener mItemClickListener;

    public QuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not used, so every row gets the same layout; the cast in
        // onBindViewHolder relies on this method returning only MyViewHolder.
        View view = View.inflate(mContext, R.layout.question_answer_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The handler is set again on every bind because RecyclerView reuses a holder's itemView
        // for other positions; the position it reports is the one captured at bind time.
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

        public void bindViewData(final MobileQuestionVo itemData, final int position) {
            // TextUtils.isEmpty treats both null and "" as empty. A non-empty path is prefixed
            // with UrlConstant.SERVER_URL; otherwise the bundled moren_head image is loaded.
            // DiskCacheStrategy.SOURCE caches the downloaded original on disk.
            if(!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
            }else{
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
            }
            userName.setText(itemData.getUser_name());
            timeTv.setText(itemData.getCreate_time());
            // questionImg is filled from the same head-image path, with the same fallback, as
            // userImage.
            if(!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(questionImg);
            }else{
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(questionImg);
            }
            // Is_collect is boxed, and the null check keeps == 0 from unboxing null. When it is
            // null the icon is left unchanged; 0 shows collect_list_no, and any other value, such
            // as 1, shows collect_list_yes.
            if(itemData.getIs_collect() != null){
                if(itemData.getIs_collect() == 0){
                    collectImg.setImageResource(R.mipmap.collect_list_no);
                } else {
                    collectImg.setImageResource(R.mipmap.collect_list_yes);
                }
            }
            // Is_praise follows the same rule for the dianzan icon.
            if(itemData.getIs_praise() != null){
                if(itemData.getIs_praise() == 0){
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                } else {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                }
            }
            titleTv.setText(itemData.getQuestion_title());
            contentTv.setText(itemData.getQuestion_content());
            // Appending "" makes each count a String, e.g. 12 becomes "12"; an int passed directly
            // to setText would be taken as a string resource id.
            collectNumTv.setText(itemData.getCollect_count() + "");
            dianzanNumTv.setText(itemData.getPraise_count() + "");
            replyNumTv.setText(itemData.getReply_count() + "");
            // Collect and dianzan taps use a plain OnClickListener, not NoDoubleClickListener.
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
        }
    }

    /**
     * Every method receives the tapped view and the adapter position captured when the row was
     * bound.
     */
    public interface onItemClickListener{
        public void onItemClick(View view, int position);
        public void onCollectClick(View view, int position);
        public void onDianzanClick(View view, int position);
    }
}
