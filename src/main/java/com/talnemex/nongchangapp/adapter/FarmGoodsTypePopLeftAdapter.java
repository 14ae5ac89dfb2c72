/*
 * Fills a RecyclerView with MobileGoodsTypeVo names, one single_item row each, and paints the row
 * whose position equals the adapter's mCurrentSelect in the theme color and every other row in
 * text_666. onCreateViewHolder inflates a row and hands it to SingleSelectViewHolder, which binds
 * its text view through ButterKnife. onBindViewHolder then fills that holder and attaches a click
 * listener that passes the row view and position to an optional ItemClickListener. Nothing in this
 * class changes mCurrentSelect, so the highlight moves only when that value changes elsewhere and
 * the affected rows are bound again.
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
import com.talnemex.nongchangapp.model.vo.MobileGoodsTypeVo;

public class FarmGoodsTypePopLeftAdapter extends BaseSingleSelectAdapter<MobileGoodsTypeVo> {

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public FarmGoodsTypePopLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params suited to the
        // RecyclerView while leaving RecyclerView to attach the view itself.
        return new SingleSelectViewHolder(mLayoutInflater.inflate(R.layout.single_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SingleSelectViewHolder) {
            ((SingleSelectViewHolder) holder).bindViewData(getItemData(position), position);
        }

        // A new listener replaces the old one on every bind, because recycled rows would otherwise
        // keep reporting the position of the item they showed before.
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
        FarmGoodsTypePopLeftAdapter mAdapter;

        SingleSelectViewHolder(View view, FarmGoodsTypePopLeftAdapter adapter) {

            super(view);

            ButterKnife.bind(this, view);

            mAdapter = adapter;
        }

        public void bindViewData(MobileGoodsTypeVo itemData, int position) {

            itemTv.setText(itemData.getName());
            // Both branches set a color, so a recycled row cannot keep an old highlight; with
            // mCurrentSelect at 2, row 2 is drawn in theme and rows 0, 1 and 3 in text_666.
            if (mCurrentSelect == position) {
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
