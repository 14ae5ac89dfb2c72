/*
 * Shows a list of strings in single_item rows. The row whose position equals the inherited
 * mCurrentSelect is coloured with the theme colour, and every other row with text_666. Row taps go
 * to an optional ItemClickListener with the position captured at bind time; the shown code never
 * changes mCurrentSelect itself.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

/**
 * 单选列表Adapter
 */
public class MyType1PopLeftAdapter extends BaseSingleSelectAdapter<String> {

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MyType1PopLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root layout attributes of single_item
        // are kept.
        return new SingleSelectViewHolder(mLayoutInflater.inflate(R.layout.single_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SingleSelectViewHolder) {
            ((SingleSelectViewHolder) holder).bindViewData(getItemData(position), position);
        }
        // The click listener is attached after the data bind and replaced on every bind.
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
        MyType1PopLeftAdapter mAdapter;

        SingleSelectViewHolder(View view, MyType1PopLeftAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

        public void bindViewData(String itemData, final int position) {
            itemTv.setText(itemData);
            // The colour is decided only when a row binds, so a change to mCurrentSelect becomes
            // visible only after the affected rows are bound again.
            if (position == mCurrentSelect) {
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
