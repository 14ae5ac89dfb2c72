package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileUserMessageVo;

/**
 * System messages: each row shows the title, the time and the text of one message. A tap opens
 * the message on its own page.
 */
public class MessagerFm4Adapter extends BaseRecyclerAdapter<MobileUserMessageVo> {

    /**
     * Null until set, and taps are ignored until then.
     */
    private ItemClickListener mItemClickListener;

    public MessagerFm4Adapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the sizes set in
        // item_message_system.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_system, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set again on every bind because holders are reused for other rows. The position is the
        // one being bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        TextView timeTv;
        TextView contentTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        }

        public void bindViewData(MobileUserMessageVo itemData) {
            titleTv.setText(itemData.getTitle());
            // The time is shown unchanged, without formatting.
            timeTv.setText(itemData.getCreate_time());
            // The row shows the start of the text (the layout limits it to two lines); the detail
            // page shows all of it.
            contentTv.setText(itemData.getContent());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
