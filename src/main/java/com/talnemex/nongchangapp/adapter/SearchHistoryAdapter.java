/*
 * Shows saved search strings in a RecyclerView, one search_item row per string. onBindViewHolder
 * wires a row tap to ItemClickListener and lets the holder set the text and a delete-icon tap that
 * goes to a separate ItemDeleteClickListener. Both listeners are optional and receive the position
 * captured at bind time.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Two independent receivers: one for a tap on the row, one for a tap on the delete icon;
     * either may be null.
     */
    private ItemClickListener mItemClickListener;
    private ItemDeleteClickListener mItemDeleteClickListener;

    /**
     * Sets the delete receiver; the handler reads it at click time, so it works even if set after
     * rows are bound.
     */
    public void setmItemDeleteClickListener(ItemDeleteClickListener mItemDeleteClickListener) {
        this.mItemDeleteClickListener = mItemDeleteClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface ItemDeleteClickListener {
        void onItemDeleteClick(View v, int pos);
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }



    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's XML layout parameters are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.search_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row listener is replaced on every bind, so a recycled row reports its current
        // position.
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
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.delete_img)
        ImageView deleteImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(String itemData, final int position) {
            // Concatenating with an empty string turns a null entry into the text null instead of
            // throwing.
            contentTv.setText("" + itemData);

            // The delete icon has its own listener, separate from the row's. The position it
            // reports must be used against the same list the adapter currently holds.
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemDeleteClickListener != null) {
                        mItemDeleteClickListener.onItemDeleteClick(v, position);
                    }
                }
            });
        }
    }
}
