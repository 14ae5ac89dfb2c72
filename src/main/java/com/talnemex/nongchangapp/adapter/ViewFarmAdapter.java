/*
 * Lists farms the user has viewed, one MobileAccessVo per row, each with an icon and a name.
 * onBindViewHolder wires a row click to an optional listener. For MyViewHolder rows it then calls
 * bindViewData, which loads the icon with Glide and sets the name.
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
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileAccessVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class ViewFarmAdapter extends BaseRecyclerAdapter<MobileAccessVo> {
    /**
     * Optional; a null listener makes row taps do nothing.
     */
    private ItemClickListener mItemClickListener;

    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ViewFarmAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.view_farm_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Replaced on every bind, so a reused row reports the position from its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // onCreateViewHolder only returns MyViewHolder, so this check passes for every row this
        // adapter creates.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.farm_image)
        ShapedImageView farmImage;
        @Bind(R.id.farm_name_tv)
        TextView farmNameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileAccessVo itemData, int position) {
            LecoUtils.Log("itemData="+itemData);
            // An empty or null icon path loads the no_pic placeholder instead, so every bind puts
            // a fresh load into farmImage.
            if (!TextUtils.isEmpty(itemData.getAccess_icon())) {
                LecoUtils.Log("浏览过的农场图片="+UrlConstant.SERVER_URL + itemData.getAccess_icon());
                // The stored path is joined to UrlConstant.SERVER_URL. DiskCacheStrategy.SOURCE
                // keeps the downloaded original on disk rather than resized copies.
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getAccess_icon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImage);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImage);
            }
            farmNameTv.setText(itemData.getAccess_name());
        }
    }
}
