/*
 * Lists MobileReplyVo items in a RecyclerView using the same row layout as MessagerFm1Adapter,
 * showing time, the avatar and name from the fu_ fields, two optional badges and the content text.
 * onCreateViewHolder builds one holder type regardless of viewType. onBindViewHolder attaches a
 * click forwarder and hands the item at the position to bindViewData.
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
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class MessagerFm2Adapter extends BaseRecyclerAdapter<MobileReplyVo> {


    /**
     * Null until setItemClickListener is called; the row listener checks it at click time, so a
     * click before then is ignored.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public MessagerFm2Adapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.my_message_1_2, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is the one captured when this row was last bound, not looked up
                    // again at click time.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (holder instanceof MyFarmViewHolder) {
            MobileReplyVo model = getItemData(position);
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
        public void bindViewData(MobileReplyVo itemData, int position) {
            timeTv.setText(itemData.getCreate_time());
            // Null or empty avatar paths show the bundled default image; any other path is joined
            // to SERVER_URL, e.g. "b.png" becomes SERVER_URL + "b.png", with only the original
            // download cached on disk.
            if (!TextUtils.isEmpty(itemData.getFu_user_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getFu_user_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            } else {
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            }
            userNameTv.setText(itemData.getFu_user_name());
            // identity badges
            userIdentityImg.setImageDrawable(null);
            userIdentityImg2.setImageDrawable(null);
            // Null is ruled out before == 1 unboxes the value; fu_picker 1 sets the first badge
            // and fu_label 3 sets the second, and any other value leaves that badge blank.
            if (itemData.getFu_picker() != null) {
                if (itemData.getFu_picker() == 1) {
                    userIdentityImg.setImageResource(R.mipmap.picker_2);
                }
            }
            if (itemData.getFu_label() != null) {
                if (itemData.getFu_label() == 3) {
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
