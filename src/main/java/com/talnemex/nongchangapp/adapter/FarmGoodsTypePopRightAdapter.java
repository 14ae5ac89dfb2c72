/*
 * Fills a RecyclerView with TGoodsType names, one single_item row each, and colors the row at the
 * adapter's mCurrentSelect with theme and every other row with text_666. Each
 * SingleSelectViewHolder keeps a reference to its adapter and reads the selection through it while
 * binding. onBindViewHolder paints the row and then sets a click listener that hands the view and
 * position to an optional ItemClickListener. The highlight changes only when mCurrentSelect
 * changes outside this class and rows are bound again, because the color is chosen nowhere but in
 * bindViewData.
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
import com.talnemex.nongchangapp.model.TGoodsType;

public class FarmGoodsTypePopRightAdapter extends BaseSingleSelectAdapter<TGoodsType> {

    /**
     * Optional; while it is null, a row click has no effect.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public FarmGoodsTypePopRightAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for its layout params but attachToRoot false, since
        // RecyclerView attaches each row itself.
        return new SingleSelectViewHolder(mLayoutInflater.inflate(R.layout.single_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SingleSelectViewHolder) {
            ((SingleSelectViewHolder) holder).bindViewData(getItemData(position), position);
        }

        // The position is captured at bind time, and the listener is replaced on each bind so
        // recycled rows report their current item.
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
        FarmGoodsTypePopRightAdapter mAdapter;

        SingleSelectViewHolder(View view, FarmGoodsTypePopRightAdapter adapter) {

            super(view);

            ButterKnife.bind(this, view);

            mAdapter = adapter;
        }

        public void bindViewData(TGoodsType itemData, int position) {

            itemTv.setText(itemData.getName());
            // Reads the selection through the adapter passed in at construction. Example: with
            // mCurrentSelect at 0, only the first row is drawn in theme.
            if (position == mAdapter.mCurrentSelect) {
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
