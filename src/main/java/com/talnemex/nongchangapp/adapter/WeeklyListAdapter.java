/*
 * Renders MobileArticleVo items in a RecyclerView, using the same weekly_list_item row as the
 * collect list. Each row is wrapped in MyFarmViewHolder, whose constructor has ButterKnife fill
 * its views. On every bind the row gets a click handler that forwards the view and position to the
 * ItemClickListener, if one is set. bindViewData then shows the article's icon, category, title,
 * summary and author.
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
import com.talnemex.nongchangapp.model.vo.MobileArticleVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class WeeklyListAdapter extends BaseRecyclerAdapter<MobileArticleVo> {


    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public WeeklyListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.weekly_list_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The anonymous listener closes over this bind's position, so a click reports the index
        // the row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Always true here, since onCreateViewHolder builds only MyFarmViewHolder.
        if (holder instanceof MyFarmViewHolder) {
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyFarmViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sort_tv)
        TextView sortTv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.image)
        ShapedImageView image;
        @Bind(R.id.author_tv)
        TextView authorTv;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            // Must run before bindViewData, which writes to these fields.
            ButterKnife.bind(this, itemView);


        }

        public void bindViewData(MobileArticleVo itemData, int position) {

            // A null or empty icon loads the local no_pic image; a non-empty one is treated as a
            // relative path under SERVER_URL, and DiskCacheStrategy.SOURCE has Glide keep the
            // downloaded source on disk.
            if (!TextUtils.isEmpty(itemData.getIcon())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }
            sortTv.setText(itemData.getType_name());
            titleTv.setText(itemData.getTitle());
            contentTv.setText(itemData.getSummary());
            authorTv.setText(itemData.getAuthor());

        }

    }

}
