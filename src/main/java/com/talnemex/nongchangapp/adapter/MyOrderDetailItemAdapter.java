/*
 * Shows the goods lines of one order, one confirm_order_item row per MobileGoodsDetailOrderVo that
 * getItemData returns from the base adapter. The order status given to the constructor is shared
 * by every row. When that status is 3 and a row's goods has is_comment equal to 0, the row hides
 * its quantity label and shows two buttons instead. Row taps and both button taps are forwarded to
 * a single ItemClickListener with the adapter position, and nothing is reported while no listener
 * is set.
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

public class MyOrderDetailItemAdapter extends BaseRecyclerAdapter<MobileGoodsDetailOrderVo> {
    private ItemClickListener mItemClickListener;
    /**
     * Fixed for the adapter's lifetime and may be null; with null, no row ever shows its buttons.
     */
    private Integer orderStatus;
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MyOrderDetailItemAdapter(Context context,Integer order_status) {
        super(context);
        this.orderStatus=order_status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout parameters come from the RecyclerView's
        // layout manager rather than from the root attributes of confirm_order_item.
        View view = View.inflate(mContext, R.layout.confirm_order_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new listener replaces the one from the holder's previous item on each bind, so a tap
        // reports the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
        if (holder instanceof MyFarmViewHolder)
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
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
        @Bind(R.id.button_a)
        RoundTextView buttonA;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileGoodsDetailOrderVo itemData, final int position) {
            // The selection image is hidden on every row because this list only displays items.
            childSelectImg.setVisibility(View.GONE);
            // A non-empty icon path is appended to UrlConstant.SERVER_URL, so path "a.jpg" loads
            // SERVER_URL + "a.jpg". A null or empty path loads the no_pic placeholder instead. The
            // SOURCE strategy keeps the originally downloaded data in Glide's disk cache.
            if(!TextUtils.isEmpty(itemData.getGoods_icon()))
                Glide.with(mContext).load(UrlConstant.SERVER_URL+itemData.getGoods_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
            else
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
            childName.setText(itemData.getGoods_name());
            // Labels are built by concatenation: a unit price of 12.5 shows as "¥12.5", and an
            // amount of 2 shows as "×2".
            childMoney.setText("¥"+itemData.getUnit_price_d());
            jinghanliang.setText("净含量"+itemData.getUnit());
            childNum.setText("×"+itemData.getAmount());
            // These defaults are needed because a recycled holder may still show the buttons of
            // the row it displayed before.
            childNum.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            buttonA.setVisibility(View.GONE);
            // The null check must come first, since comparing the Integer with 3 unboxes it and a
            // null would throw.
            if(orderStatus!=null && orderStatus==3){
                // Visibility is reset above on every bind, so only this branch shows the buttons.
                if(itemData.getIs_comment()==0){
                    childNum.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    buttonA.setVisibility(View.VISIBLE);
                }
            }
            // Both button listeners are set on every bind, even while the buttons are hidden. They
            // report the position captured at bind time to onbuttonClick and onbuttonAClick
            // respectively.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.onbuttonClick(v, position);
                }
            });
            buttonA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.onbuttonAClick(v, position);
                }
            });
        }
    }

    /**
     * Each method receives the clicked view and the adapter position of its row: a plain row tap
     * goes to onItemClick, and the two buttons go to their own methods.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int postion);
        void onbuttonClick(View view, int postion);
        void onbuttonAClick(View view, int postion);
    }
}
