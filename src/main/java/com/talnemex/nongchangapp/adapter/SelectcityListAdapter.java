package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.mymodel.IdAndContent;

/**
 * One list for the three steps of choosing a place: provinces, then cities, then districts. Each
 * row shows a name; the caller swaps the click listener as the user goes deeper.
 */
public class SelectcityListAdapter extends BaseRecyclerAdapter<IdAndContent> {

    /**
     * This stays null until set; clicks before that are ignored.
     */
    private ItemClickListener mItemClickListener;

    public SelectcityListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the listener; rows already bound report to the new one too, because the row click
     * reads the field at click time.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind attaches a new listener carrying this row's position, so a recycled row
        // reports the position of its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Only the name is shown; the id of the IdAndContent is left for the caller to read
        // through the position.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).nameTv.setText(getItemData(position).getName());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
