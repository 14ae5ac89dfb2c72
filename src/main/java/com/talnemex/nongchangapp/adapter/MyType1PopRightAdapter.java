/*
 * Shows a list of strings in single_item rows, one string per row. A row is tinted with the theme
 * colour when its position equals the adapter's mCurrentSelect, and with text_666 otherwise. Row
 * taps go to an optional ItemClickListener together with the position passed to that bind.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

/**
 * 单选列表Adapter
 */
public class MyType1PopRightAdapter extends BaseSingleSelectAdapter<String> {

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MyType1PopRightAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps the root layout attributes
        // of single_item.
        return new SingleSelectViewHolder(mLayoutInflater.inflate(R.layout.single_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SingleSelectViewHolder) {
            ((SingleSelectViewHolder) holder).bindViewData(getItemData(position), position);
        }
        // The listener is set after the data bind and replaced on each bind, so a tap reports this
        // bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });

    }

    class SingleSelectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_tv)
        TextView itemTv;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;
        /**
         * Holds the adapter that created this holder; its mCurrentSelect decides the text colour.
         */
        MyType1PopRightAdapter mAdapter;

        SingleSelectViewHolder(View view, MyType1PopRightAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

        public void bindViewData(String itemData, final int position) {
            itemTv.setText(itemData);
            // Compared on every bind, so a changed selection appears only after the affected rows
            // are bound again.
            if (position == mAdapter.mCurrentSelect) {
                itemTv.setTextColor(mContext.getResources().getColor(R.color.theme));
            } else {
                itemTv.setTextColor(mContext.getResources().getColor(R.color.text_666));
            }
        }

    }

    public interface ItemClickListener{
        void onItemClick(View view , int postion);
    }

}
