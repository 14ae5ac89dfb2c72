package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartGoodsVo;
import com.talnemex.nongchangapp.network.UrlConstant;

/**
 * The goods lines of the order being confirmed: picture, name, net content, unit price and
 * amount. The lines are read-only, so no click listener is offered.
 */
public class ConfirmOrderAdapter extends BaseRecyclerAdapter<MobileShoppingChartGoodsVo> {

    public ConfirmOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the goods lines of an order (MyOrderChildItemAdapter).
        View view = View.inflate(mContext, R.layout.confirm_order_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView childSelectImg;
        ImageView childImage;
        TextView childName;
        TextView jinghanliang;
        TextView childNum;
        TextView childMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            childSelectImg = (ImageView) itemView.findViewById(R.id.child_select_img);
            childImage = (ImageView) itemView.findViewById(R.id.child_image);
            childName = (TextView) itemView.findViewById(R.id.child_name);
            jinghanliang = (TextView) itemView.findViewById(R.id.jinghanliang);
            childNum = (TextView) itemView.findViewById(R.id.child_num);
            childMoney = (TextView) itemView.findViewById(R.id.child_money);
        }

        public void bindViewData(MobileShoppingChartGoodsVo itemData) {
            // Nothing is selected here, so the tick image is hidden.
            childSelectImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemData.getGoods_icon())) {
                // The icon path is relative to SERVER_URL. An empty or null one shows no_pic.
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getGoods_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
            }
            childName.setText(itemData.getGoods_name());
            // The price is in cents, as in the cart: 1250 shows as "¥12.5".
            childMoney.setText("¥" + ((double) itemData.getPrice().intValue()) / 100);
            // The unit follows the label unchanged, with nothing between them.
            jinghanliang.setText("净含量" + itemData.getUnit());
            // The amount is shown after a multiplication sign, so 3 reads "×3".
            childNum.setText("×" + itemData.getAmount());
        }
    }
}
