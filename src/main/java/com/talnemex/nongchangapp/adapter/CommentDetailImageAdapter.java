/*
 * Loads each path in its list into an ImageView row with Glide; rows have no click handling.
 * BaseRecyclerAdapter keeps the strings, and onBindViewHolder passes the string at each position
 * to MyViewHolder.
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
import com.talnemex.nongchangapp.network.UrlConstant;

/**
 * The pictures of one comment on its detail page, one picture per row. The items are the image
 * paths as the server sends them, relative to SERVER_URL.
 */
public class CommentDetailImageAdapter extends BaseRecyclerAdapter<String> {

    public CommentDetailImageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }

        public void bindViewData(String itemData) {
            // A null or empty path shows the local no_pic picture instead of requesting SERVER_URL
            // alone.
            if (!TextUtils.isEmpty(itemData)) {
                // SOURCE disk caching keeps the original download, so a row that is bound again
                // does not download it again.
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }
        }
    }
}
