/*
 * Shows a list of MobileCollectArticleVo articles in a RecyclerView, one weekly_list_item row
 * each. onCreateViewHolder inflates the row and wraps it in MyFarmViewHolder, whose views
 * ButterKnife fills. onBindViewHolder then attaches a click handler and passes the item at that
 * position to bindViewData, which loads the icon with Glide and fills four text views. Clicks
 * reach the caller only through the optional ItemClickListener.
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
import com.talnemex.nongchangapp.model.vo.MobileCollectArticleVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class WeeklyCollectListAdapter extends BaseRecyclerAdapter<MobileCollectArticleVo> {


    /**
     * May stay null; it is read when a click happens, not when the row is bound, so setting it
     * later still takes effect.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public WeeklyCollectListAdapter(Context context) {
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
        // A fresh listener replaces the holder's old one on every bind and reports the position
        // this bind received.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        if (holder instanceof MyFarmViewHolder) {
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    /**
     * Non-static so bindViewData can use the adapter's mContext for Glide.
     */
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
            ButterKnife.bind(this, itemView);


        }

        public void bindViewData(MobileCollectArticleVo itemData, int position) {

            // TextUtils.isEmpty covers both a null and an empty icon, which fall back to the
            // no_pic placeholder; otherwise the icon is a path appended to SERVER_URL, e.g. icon
            // "a.jpg" loads SERVER_URL + "a.jpg".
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
