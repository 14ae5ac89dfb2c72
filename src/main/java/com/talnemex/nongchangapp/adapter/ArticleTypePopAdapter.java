/*
 * Binds TArticleType rows into single_item views. Each row shows its name and takes its colour
 * from comparing the row's position with mCurrentSelect, which it inherits from
 * BaseSingleSelectAdapter. A change of highlight becomes visible when setCurrentSelect in the base
 * class redraws every row.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.TArticleType;

/**
 * Single-select list of article categories (the weekly category pop-up); the selected row is
 * drawn in the theme colour, the others in grey.
 */
public class ArticleTypePopAdapter extends BaseSingleSelectAdapter<TArticleType> {

    private ItemClickListener mItemClickListener;

    public ArticleTypePopAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mLayoutInflater comes from the base class and is built once from the same context.
        return new SingleSelectViewHolder(mLayoutInflater.inflate(R.layout.single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SingleSelectViewHolder) {
            ((SingleSelectViewHolder) holder).bindViewData(getItemData(position), position);
        }
        // The listener only reports the position; moving the selection is left to the caller.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
    }

    class SingleSelectViewHolder extends RecyclerView.ViewHolder {

        TextView itemTv;

        SingleSelectViewHolder(View view) {
            super(view);
            itemTv = (TextView) view.findViewById(R.id.item_tv);
        }

        public void bindViewData(TArticleType itemData, int position) {
            itemTv.setText(itemData.getName());
            // The colour is set in both branches because holders are reused; otherwise a row that
            // was once highlighted would keep the theme colour.
            if (position == mCurrentSelect) {
                itemTv.setTextColor(mContext.getResources().getColor(R.color.theme));
            } else {
                itemTv.setTextColor(mContext.getResources().getColor(R.color.text_666));
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }
}
