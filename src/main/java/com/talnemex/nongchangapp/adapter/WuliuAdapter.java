/*
 * Binds each WuliuModel trace held by the base adapter to one item_wuliu row made of a dot, a
 * station text and a time text. onCreateViewHolder builds a MyViewHolder that looks up those three
 * views once, and onBindViewHolder hands the item at the position to bindViewData, which sets both
 * texts and picks the colours from the item's isFirst flag. Rows have no click handling, and they
 * appear in the order of the items held.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.mymodel.WuliuModel;

/**
 * Logistics timeline, newest trace first. The trace marked first (the current state) is drawn in
 * the theme colour, the older ones in grey.
 */
public class WuliuAdapter extends BaseRecyclerAdapter<WuliuModel> {

    public WuliuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wuliu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MyViewHolder rows are bound; any other holder type is left untouched.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        View dotView;
        TextView stationTv;
        TextView timeTv;

        /**
         * The three views are found once per holder instead of on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.dot_view);
            stationTv = (TextView) itemView.findViewById(R.id.station_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
        }

        public void bindViewData(WuliuModel itemData) {
            // Station and time strings are shown as given, with no formatting here.
            stationTv.setText(itemData.getAcceptStation());
            timeTv.setText(itemData.getAcceptTime());
            // Both branches set every colour, so a recycled row never keeps the highlight.
            if (itemData.isFirst()) {
                dotView.setBackgroundColor(mContext.getResources().getColor(R.color.theme));
                stationTv.setTextColor(mContext.getResources().getColor(R.color.theme));
                timeTv.setTextColor(mContext.getResources().getColor(R.color.theme));
            } else {
                dotView.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
                stationTv.setTextColor(mContext.getResources().getColor(R.color.text_666));
                timeTv.setTextColor(mContext.getResources().getColor(R.color.text_666));
            }
        }
    }
}
