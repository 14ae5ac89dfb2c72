/*
 * Lists activity entries, each row showing an image, title, date range, publisher and address.
 * Rows come from onCreateViewHolder. onBindViewHolder wires a click handler and hands the item at
 * that position to MyViewHolder.bindViewData. Clicks pass through a NoDoubleClickListener subclass
 * before reaching the optional ItemClickListener.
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
import com.talnemex.nongchangapp.model.vo.MobileUserActivityVo;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.NoDoubleClickListener;

public class MyActivityAdapter extends BaseRecyclerAdapter<MobileUserActivityVo> {

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public MyActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(mContext, R.layout.offline_activity_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This subclass overrides onNoDoubleClick rather than onClick. The listener is replaced on
        // each bind and reports the position captured then.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position), position);
        }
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

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileUserActivityVo itemData, int position) {
            // A null icon path loads the bundled no_pic placeholder, so every bind loads some
            // image into the recycled view. An empty but non-null path still goes to the server
            // URL branch.
            if(itemData.getActivity_icon() != null) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getActivity_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }else{
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }
            titleTv.setText(itemData.getActivity_name());
            // Both times must be non-empty to show a range. Each keeps only its first ten
            // characters, and the two are joined by " 至 ". A non-empty time shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(itemData.getStart_time()) && !TextUtils.isEmpty(itemData.getEnd_time())) {
                timeTv.setText(itemData.getStart_time().substring(0, 10) + " 至 " + itemData.getEnd_time().substring(0, 10));
            } else {
                // The text is cleared so that a recycled holder does not still show the earlier
                // row's range.
                timeTv.setText("");
            }
            publishTv.setText(itemData.getPublisher());
            addressTv.setText(itemData.getAddress());

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
