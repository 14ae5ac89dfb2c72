/*
 * Shows the goods lines of one order, each with image, name, unit price, net content and amount.
 * The constructor takes an order status and a position, and each bind uses the status to choose
 * between showing the amount and showing a button. Row clicks and button clicks both go to the
 * optional ItemClickListener. A button click also passes the stored position, so one listener
 * serving several such adapters can tell them apart.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileGoodsDetailOrderVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class MyOrderChildItemAdapter extends BaseRecyclerAdapter<MobileGoodsDetailOrderVo> {

    private ItemClickListener mItemClickListener;
    /**
     * Nullable; a null status always takes the branch that shows the amount.
     */
    private Integer orderStatus;
    /**
     * Passed unchanged as the third argument of onbuttonClick, next to the line's own position.
     */
    private int mPosition;
    public MyOrderChildItemAdapter(Context context, Integer order_status, int position) {
        super(context);
        this.orderStatus = order_status;
        this.mPosition = position;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_* attributes on its root view are
        // not applied.
        final View view = View.inflate(mContext, R.layout.confirm_order_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        if (holder instanceof MyFarmViewHolder) {
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyFarmViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.child_select_img)
        ImageView childSelectImg;
        @Bind(R.id.child_image)
        ShapedImageView childImage;
        @Bind(R.id.child_name)
        TextView childName;
        @Bind(R.id.jinghanliang)
        TextView jinghanliang;
        @Bind(R.id.child_num)
        TextView childNum;
        @Bind(R.id.button)
        RoundTextView button;
        @Bind(R.id.child_money)
        TextView childMoney;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileGoodsDetailOrderVo itemData, final int position) {
            // The selection image from the shared confirm_order_item layout is hidden on every
            // bind.
            childSelectImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemData.getGoods_icon())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getGoods_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
            }
            childName.setText(itemData.getGoods_name());
            // Price and amount are shown as raw values with a prefix; for example, an amount of 2
            // shows as ×2.
            childMoney.setText("¥" + itemData.getUnit_price_d());
            jinghanliang.setText("净含量" + itemData.getUnit());
            childNum.setText("×" + itemData.getAmount());

            // The null check comes first because comparing the Integer with 3 unboxes it, which
            // throws NullPointerException on null. The button shows only when the status is 3 and
            // the line's comment flag is 0.
            if (orderStatus != null && orderStatus == 3 && itemData.getIs_comment() == 0) {
                // These changes are undone in the else branch so a recycled holder starts clean.
                childNum.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
            } else {
                childNum.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
            }
            // The button listener is set on every bind, even while the button is hidden. It passes
            // both the line position captured at this bind and mPosition.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onbuttonClick(v, position, MyOrderChildItemAdapter.this.mPosition);
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        /**
         * childPosition is the line's index within this adapter, and position is the value given
         * to the constructor.
         */
        void onbuttonClick(View view, int childPosition, int position);
    }

}
