/*
 * Shows MobileActivityFarmVo items as rows with icon, farm name and address, and reports taps by
 * position to an optional listener. BaseRecyclerAdapter holds the rows. onCreateViewHolder
 * inflates item_offline_detail_address, and onBindViewHolder attaches the click listener before
 * MyViewHolder loads the icon and fills in the texts.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileActivityFarmVo;
import com.talnemex.nongchangapp.network.UrlConstant;

/**
 * The farms where an offline activity takes place: icon, farm name and address. A tap opens the
 * farm on the map.
 */
public class OffLineDetailAddressAdapter extends BaseRecyclerAdapter<MobileActivityFarmVo> {

    private ItemClickListener mItemClickListener;

    public OffLineDetailAddressAdapter(Context context) {
        super(context);
    }

    /**
     * The field is read at click time, so a listener set after the rows are bound still takes
     * effect; while it is null, taps are ignored.
     */
    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offline_detail_address, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind sets a new listener, so a recycled row reports its new position and not the
        // one it had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView farmImg;
        TextView farmNameTv;
        TextView addressTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            farmImg = (ImageView) itemView.findViewById(R.id.farm_img);
            farmNameTv = (TextView) itemView.findViewById(R.id.farm_name_tv);
            addressTv = (TextView) itemView.findViewById(R.id.address_tv);
        }

        public void bindViewData(MobileActivityFarmVo itemData) {
            // A null or empty farm_icon loads no_pic, which also replaces any icon a reused holder
            // still shows; otherwise the icon is loaded from SERVER_URL followed by the path.
            if (!TextUtils.isEmpty(itemData.getFarm_icon())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getFarm_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            }
            // Both texts are set on every bind so a reused holder keeps none of the previous
            // farm's values.
            farmNameTv.setText(itemData.getFarm_name());
            addressTv.setText(itemData.getAddress());
        }
    }
}
