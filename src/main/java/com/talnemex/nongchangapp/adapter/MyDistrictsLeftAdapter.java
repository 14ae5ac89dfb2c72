/*
 * Shows a single-select list of districts and highlights the row whose position equals the base
 * adapter's mCurrentSelect. Each bind sets the district name, chooses the theme or grey text
 * color, and then attaches a click handler. That handler forwards the clicked position to the
 * optional ItemClickListener.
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
import com.talnemex.nongchangapp.model.TDistrict;

public class MyDistrictsLeftAdapter extends BaseSingleSelectAdapter<TDistrict> {

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public MyDistrictsLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params and
        // leaves attaching the row to RecyclerView.
        return new SingleSelectViewHolder(mLayoutInflater.inflate(R.layout.single_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SingleSelectViewHolder) {
            ((SingleSelectViewHolder) holder).bindViewData(getItemData(position), position);
        }
        // This handler does not change mCurrentSelect, so the highlight only moves when that value
        // changes and the rows are bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    class SingleSelectViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_tv)
        TextView itemTv;

        MyDistrictsLeftAdapter mAdapter;

        SingleSelectViewHolder(View view, MyDistrictsLeftAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            this.mAdapter = adapter;
        }

        public void bindViewData(TDistrict itemData, int position) {
            itemTv.setText(itemData.getDistrict());
            // Both branches set a color, so a recycled holder never keeps the previous row's
            // highlight.
            if (position == mCurrentSelect) {
                itemTv.setTextColor(mContext.getResources().getColor(R.color.theme));
            } else {
                itemTv.setTextColor(mContext.getResources().getColor(R.color.text_666));
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
