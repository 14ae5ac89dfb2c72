/*
 * Shows a horizontal row of thumbnails, one per MobileImgVo item held by the base adapter.
 * onCreateViewHolder inflates item_pic_list_hor into a MyViewHolder, and onBindViewHolder wires
 * the row click to the optional ItemClickListener before handing the item to bindViewData, which
 * loads the picture with Glide. Taps are reported only through the listener set with
 * setmItemClickListener; with none set, they do nothing.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileImgVo;
import com.talnemex.nongchangapp.network.UrlConstant;

/**
 * Horizontal strip of a farm's comment pictures on the farm detail page; each item shows one
 * thumbnail.
 */
public class PicListHorAdapter extends BaseRecyclerAdapter<MobileImgVo> {

    private ItemClickListener mItemClickListener;

    public PicListHorAdapter(Context context) {
        super(context);
    }

    public void setmItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic_list_hor, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new click handler is set on every bind, and it keeps the position passed to that bind
        // rather than looking it up when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // gets the clicks.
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

        ImageView picImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            picImg = (ImageView) itemView.findViewById(R.id.pic_img);
        }

        public void bindViewData(MobileImgVo itemData) {
            // The path is relative to SERVER_URL; a missing path shows the local no_pic image.
            if (!TextUtils.isEmpty(itemData.getPath())) {
                // The path is appended to SERVER_URL with no separator added, so any slash between
                // them must come from one of the two; SOURCE keeps the downloaded original in the
                // disk cache.
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getPath()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picImg);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picImg);
            }
        }
    }
}
