/*
 * Shows refund orders in a RecyclerView, one refund_item row for each MobileGoodsRefundOrderVo
 * that getItemData returns from the base adapter. onCreateViewHolder inflates a row and wraps it
 * in MyViewHolder, whose constructor lets ButterKnife fill the view fields. onBindViewHolder then
 * sets the row's click handler and has the holder write the farm name, status text, product image,
 * name and refund amount. Taps on the row, button1 and button2 go to one optional
 * ItemClickListener along with the position that was bound; if no listener is set, taps do
 * nothing.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileGoodsRefundOrderVo;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.NoDoubleClickListener;

public class RefundAdapter extends BaseRecyclerAdapter<MobileGoodsRefundOrderVo> {

    /**
     * Single receiver for all three kinds of tap; it may be null. Each handler reads it at click
     * time, so a listener set after binding still receives taps.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Callbacks for a refund row; pos is the position captured when the row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int pos);

        void onButton1Click(View v, int pos);

        void onButton2Click(View v, int pos);
    }


    public RefundAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(mContext, R.layout.refund_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row taps go through NoDoubleClickListener, while the two buttons below use a plain
        // OnClickListener. A new listener replaces the old one each time a recycled row is
        // rebound.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Every holder comes from onCreateViewHolder as a MyViewHolder, so this check passes each
        // one through to bindViewData.
        if (holder instanceof RefundAdapter.MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    /**
     * Views of one refund row. The fields are package-visible so that the ViewBinder in the same
     * package can assign them directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.farm_name)
        TextView farmName;
        @Bind(R.id.order_status)
        TextView orderStatus;
        @Bind(R.id.child_image)
        ShapedImageView childImage;
        @Bind(R.id.child_name)
        TextView childName;
        @Bind(R.id.child_money)
        TextView childMoney;
        @Bind(R.id.button1)
        RoundTextView button1;
        @Bind(R.id.button2)
        RoundTextView button2;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields from itemView; this must happen before bindViewData
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }


        public void bindViewData(final MobileGoodsRefundOrderVo itemData, final int position) {
            farmName.setText(itemData.getFarm_name());

            // button1 is hidden on every bind and this method never shows it again, so a recycled
            // row cannot carry a visible button1 over. button2 keeps whatever visibility the
            // layout gives it.
            button1.setVisibility(View.GONE);

            // A null status leaves orderStatus empty, and so does any value outside 1 to 4.
            orderStatus.setText("");
            if (itemData.getRefund_status() != null) {
                // The switch unboxes the Integer, which would throw on null; that is why the null
                // check wraps it. For example, a status of 3 shows the seller-refused text.
                switch (itemData.getRefund_status()) {
                    case 1:
                        orderStatus.setText("退款申请中");
                        break;
                    case 2:
                        orderStatus.setText("退款中");
                        break;
                    case 3:
                        orderStatus.setText("卖家已拒绝");
                        break;
                    case 4:
                        orderStatus.setText("退款完成");
                        break;
                }
            }

            // A non-empty goods_icon is joined onto UrlConstant.SERVER_URL by plain concatenation,
            // so it has to be a relative path. An empty or null icon loads the no_pic placeholder
            // instead. SOURCE keeps the downloaded source image in Glide's disk cache.
            if (!TextUtils.isEmpty(itemData.getGoods_icon())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getGoods_icon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(childImage);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(childImage);
            }
            childName.setText(itemData.getGoods_name());

            // The amount is appended exactly as getRefund_money_d returns it, with no formatting
            // done here.
            childMoney.setText("退款金额：¥" + itemData.getRefund_money_d());

            // Both button listeners are replaced on every bind, so each one reports the position
            // of the row's current data.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onButton1Click(v1, position);
                    }
                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onButton2Click(v1, position);
                    }
                }
            });

        }
    }

}
