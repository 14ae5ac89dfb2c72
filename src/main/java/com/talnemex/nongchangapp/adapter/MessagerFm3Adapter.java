/*
 * Lists MobilePraiseVo items in a RecyclerView with the my_message_3 row layout, showing time,
 * avatar, user name and two optional badges but no content text. Binding follows the same path as
 * the other message adapters: onBindViewHolder sets a click forwarder for the ItemClickListener
 * and passes the item at the position to MyFarmViewHolder.bindViewData. The adapter also declares
 * @Bind widget fields of its own, separate from the holder's fields that bindViewData uses.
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
import com.talnemex.nongchangapp.model.vo.MobilePraiseVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class MessagerFm3Adapter extends BaseRecyclerAdapter<MobilePraiseVo> {

    /**
     * Read when a row is clicked; if it is still null the click does nothing.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public MessagerFm3Adapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.my_message_3, null);

        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on each bind, carrying the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (holder instanceof MyFarmViewHolder) {
            MobilePraiseVo model = getItemData(position);
            ((MyFarmViewHolder) holder).bindViewData(model, position);
        }
    }
    /**
     * These adapter-level fields are distinct from the same-named holder fields below;
     * bindViewData reads the holder's copies, since the inner class's field names shadow the outer
     * ones.
     */
    @Bind(R.id.time_tv)
    RoundTextView timeTv;
    @Bind(R.id.user_head_img)
    ShapedImageView userHeadImg;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_identity_img)
    ImageView userIdentityImg;
    @Bind(R.id.user_identity_img2)
    ImageView userIdentityImg2;

    class MyFarmViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_tv)
        RoundTextView timeTv;
        @Bind(R.id.user_head_img)
        ShapedImageView userHeadImg;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_identity_img)
        ImageView userIdentityImg;
        @Bind(R.id.user_identity_img2)
        ImageView userIdentityImg2;
        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void bindViewData(MobilePraiseVo itemData, int position) {
            timeTv.setText(itemData.getCreate_time());
            // Empty or null paths fall back to the default avatar; otherwise e.g. "c.jpg" loads
            // SERVER_URL + "c.jpg", caching only the original on disk.
            if (!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            } else {
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            }
            userName.setText(itemData.getUser_name());
            // Clearing both badges first stops a recycled holder from keeping a previous row's
            // badges.
            userIdentityImg.setImageDrawable(null);
            userIdentityImg2.setImageDrawable(null);
            // The null test must precede == 1 because unboxing null throws; picker 1 and label_id
            // 3 each set a badge, and other values leave it blank.
            if (itemData.getPicker() != null) {
                if (itemData.getPicker() == 1) {
                    userIdentityImg.setImageResource(R.mipmap.picker_2);
                }
            }
            if (itemData.getLabel_id() != null) {
                if (itemData.getLabel_id() == 3) {
                    userIdentityImg2.setImageResource(R.mipmap.picker_3);
                }
            }
        }
    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
