/*
 * Lists activities, one row per item, each with an icon, name, date range, publisher, address and
 * status text. onCreateViewHolder inflates the row, and MyViewHolder binds its views on
 * construction. onBindViewHolder installs a NoDoubleClickListener that forwards taps to the
 * listener from setmItemClickListener, then fills the row through bindViewData. Apart from the
 * icon and the date range, the fields are copied straight from the item as text.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileActivityVo;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.NoDoubleClickListener;

/**
 * @description 线下活动 列表adapter
 */
public class OffLineListAdapter extends BaseRecyclerAdapter<MobileActivityVo> {

    /**
     * Stays null until setmItemClickListener is called; taps are dropped while it is null.
     */
    private onItemClickListener mItemClickListener;

    public void setmItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View v, int position);
    }

    public OffLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflated row is not attached to anything here; RecyclerView adds
        // it to the list itself.
        View view = View.inflate(mContext, R.layout.offline_activity_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Taps arrive through NoDoubleClickListener's onNoDoubleClick rather than onClick, and
        // they report the position captured at this bind.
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

        @Bind(R.id.image)
        ShapedImageView image;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.publish_tv)
        TextView publishTv;
        @Bind(R.id.address_tv)
        TextView addressTv;
        @Bind(R.id.status_tv)
        TextView statusTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileActivityVo itemData, final int position) {

            // Only a null icon uses the no_pic placeholder; any non-null value, even an empty
            // string, is appended to SERVER_URL and loaded.
            if (itemData.getIcon() != null) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            }
            titleTv.setText(itemData.getName());
            // Both times must be non-empty and at least 10 characters long, or substring throws.
            // For example "2020-05-01 08:00" gives "2020-05-01". If either is empty, the time text
            // is cleared.
            if (!TextUtils.isEmpty(itemData.getStart_time()) && !TextUtils.isEmpty(itemData.getEnd_time())) {
                timeTv.setText(itemData.getStart_time().substring(0, 10) + " 至 " + itemData.getEnd_time().substring(0, 10));
            } else {
                timeTv.setText("");
            }
            publishTv.setText(itemData.getPublisher());
            addressTv.setText(itemData.getAddress());
            // The status is shown as the ready-made status_str text, with no mapping done here.
            statusTv.setText(itemData.getStatus_str());
        }
    }
}
