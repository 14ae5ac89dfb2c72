/*
 * Shows the users attached to an activity as rows, each with an avatar and a name.
 * onCreateViewHolder inflates a row and wraps it in MyViewHolder, whose constructor binds the
 * views. onBindViewHolder attaches a click handler and passes the item at that position to
 * bindViewData. Row taps go to the ItemClickListener given to setItemClickListener, if one is set.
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
import com.talnemex.nongchangapp.model.vo.MobileActivityUserVo;
import com.talnemex.nongchangapp.network.UrlConstant;

/**
 * @description 参与人列表adapter
 */
public class OffLineDetailJoinPersonAdapter extends BaseRecyclerAdapter<MobileActivityUserVo> {

    /**
     * Null until setItemClickListener is called; taps made before then are ignored.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public OffLineDetailJoinPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.offline_detail_person_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A fresh listener is set on every bind, so a recycled row reports the position it was
        // last bound to, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        // Only MyViewHolder rows get their data filled in; any other holder keeps just the click
        // handler.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ShapedImageView image;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileActivityUserVo itemData, int position) {

            // A non-empty path is appended to SERVER_URL, so a value like "/upload/a.jpg" loads
            // SERVER_URL + "/upload/a.jpg". A null or empty path falls back to the bundled
            // moren_head image.
            if (!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getUser_headimg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.moren_head)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            }

            if (!TextUtils.isEmpty(itemData.getUser_name())) {
                userNameTv.setText(itemData.getUser_name());
                // Visibility is set back here because a recycled row may have been hidden by the
                // empty-name branch below.
                userNameTv.setVisibility(View.VISIBLE);
            } else {
                userNameTv.setVisibility(View.GONE);
            }

        }
    }

}
