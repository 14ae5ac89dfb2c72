/*
 * Shows MobileUserLetterVo items in a RecyclerView, one row each with time, avatar, user name, up
 * to two badges and the content text. onCreateViewHolder inflates the same layout for every view
 * type. onBindViewHolder fetches the item at the position and passes it to the holder's
 * bindViewData, and row clicks go to the listener given to setItemClickListener.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileUserLetterVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class MessagerFm1Adapter extends BaseRecyclerAdapter<MobileUserLetterVo> {
    /**
     * May stay null, in which case clicks do nothing; it is read when a click happens, so it can
     * be set after rows are bound.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public MessagerFm1Adapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.my_message_1_2, null);

        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind replaces the row's listener, which reports the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (holder instanceof MyFarmViewHolder) {
            MobileUserLetterVo model = getItemData(position);
            ((MyFarmViewHolder) holder).bindViewData(model, position);
        }
    }

    class MyFarmViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_tv)
        RoundTextView timeTv;
        @Bind(R.id.user_head_img)
        ShapedImageView userHeadImg;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.user_identity_img)
        ImageView userIdentityImg;
        @Bind(R.id.user_identity_img2)
        ImageView userIdentityImg2;
        @Bind(R.id.reply_tv)
        TextView replyTv;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileUserLetterVo itemData, int position) {
            timeTv.setText(itemData.getCreate_time());
            // TextUtils.isEmpty covers both null and empty, and either falls back to the bundled
            // default avatar; otherwise the path is appended to SERVER_URL, so "a.jpg" loads
            // SERVER_URL + "a.jpg", with only the original download cached on disk.
            if (!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            } else {
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            }
            userNameTv.setText(itemData.getUser_name());
            // identity badges
            userIdentityImg.setImageDrawable(null);
            // Checking null first avoids a NullPointerException when the boxed value is unboxed
            // for == 1; values other than 1 leave the badge empty.
            if (itemData.getPicker() != null) {
                if (itemData.getPicker() == 1) {
                    userIdentityImg.setImageResource(R.mipmap.picker_2);
                }
            }
            userIdentityImg2.setImageDrawable(null);
            if (itemData.getLabel_id() != null) {
                if (itemData.getLabel_id() == 3) {
                    userIdentityImg2.setImageResource(R.mipmap.picker_3);
                }
            }
            replyTv.setText(itemData.getContent());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
