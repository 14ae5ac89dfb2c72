/*
 * Shows a list of farm service entries, each row with an icon, a name and a description.
 * onCreateViewHolder inflates a row, and MyViewHolder binds its views through ButterKnife.
 * onBindViewHolder attaches a click handler and passes the item at that position, taken from the
 * base adapter's data, to bindViewData. Row clicks go to an optional ItemClickListener that
 * callers set.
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
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileFarmServiceVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class MoreInfoAdapter extends BaseRecyclerAdapter<MobileFarmServiceVo> {

    /**
     * Optional receiver of row clicks; while it is null, clicks are ignored.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public MoreInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout_* attributes on the row's root view
        // are not applied.
        final View view = View.inflate(mContext, R.layout.more_info_list_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one from the holder's earlier use;
        // it reports the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        @Bind(R.id.image_img)
        ImageView imageImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.bottom_line)
        View bottomLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileFarmServiceVo itemData, int position) {
            // Only the row at the last index of the data list hides its divider; with five items,
            // that is position 4 only.
            if (position == getDataList().size() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            }
            nameTv.setText(itemData.getService_name());
            // The icon path is appended to the server base URL; an empty or null path takes the
            // else branch.
            if (!TextUtils.isEmpty(itemData.getService_icon())) {
                LecoUtils.Log("农场更多信息 服务icon=" + UrlConstant.SERVER_URL + itemData.getService_icon());
                imageImg.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.SOURCE keeps the downloaded original image on disk rather than
                // resized copies.
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getService_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageImg);
            } else {
                // The image is hidden here and made visible again when a later bind has an icon.
                imageImg.setVisibility(View.INVISIBLE);
            }
            contentTv.setText(itemData.getDescription());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
