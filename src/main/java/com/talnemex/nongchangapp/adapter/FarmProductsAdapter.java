/*
 * Shows a list of products in a RecyclerView, one row per MobileGoodsVo from the base adapter's
 * data list. onCreateViewHolder inflates products_list_item into a MyViewHolder. onBindViewHolder
 * wires the row tap and passes the item to bindViewData, which fills in the image, name, star
 * rating, counts, price, unit and farm name. Row taps go to onItemClickListener and cart icon taps
 * go to onCartClickLister, each with the row position. Before a cart tap is reported, the tapped
 * icon is stored in myCartImage, so the listener can fetch it with getMyCartImage during the
 * callback.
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
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileGoodsVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class FarmProductsAdapter extends BaseRecyclerAdapter<MobileGoodsVo> {


    /**
     * The row handler is replaced on every bind and reports the position the row had at that bind.
     */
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
        // A holder of any other type keeps its row handler but receives no data.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ShapedImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.star_img)
        ImageView starImg;
        @Bind(R.id.comment_num)
        TextView commentNum;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.unit_tv)
        TextView unitTv;
        @Bind(R.id.farm_name)
        TextView farmName;
        @Bind(R.id.xiaoliang_tv)
        TextView xiaoliangTv;
        @Bind(R.id.cart_img)
        ImageView cartImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(final MobileGoodsVo itemData, final int position) {
            // Server paths get SERVER_URL prefixed. A null or empty path shows the bundled no_pic
            // image instead.
            if (!TextUtils.isEmpty(itemData.getGoods_icon())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getGoods_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }
            name.setText(itemData.getGoods_name());

            // Ratings are bucketed to half steps, rounding up: below 0.5 shows 0 stars, 1.2 shows
            // 1.5, and 4.6 shows 5. Above 5 the view is hidden and never shown again on recycle,
            // and a null rating shows 0 stars.
            if (itemData.getStar() != null) {
                if (itemData.getStar() < 0.5) {
                    starImg.setImageResource(R.mipmap.star_big_0);
                } else if (itemData.getStar() <= 1) {
                    starImg.setImageResource(R.mipmap.star_big_1);
                } else if (itemData.getStar() <= 1.5) {
                    starImg.setImageResource(R.mipmap.star_big_1_5);
                } else if (itemData.getStar() <= 2) {
                    starImg.setImageResource(R.mipmap.star_big_2);
                } else if (itemData.getStar() <= 2.5) {
                    starImg.setImageResource(R.mipmap.star_big_2_5);
                } else if (itemData.getStar() <= 3) {
                    starImg.setImageResource(R.mipmap.star_big_3);
                } else if (itemData.getStar() <= 3.5) {
                    starImg.setImageResource(R.mipmap.star_big_3_5);
                } else if (itemData.getStar() <= 4) {
                    starImg.setImageResource(R.mipmap.star_big_4);
                } else if (itemData.getStar() <= 4.5) {
                    starImg.setImageResource(R.mipmap.star_big_4_5);
                } else if (itemData.getStar() <= 5) {
                    starImg.setImageResource(R.mipmap.star_big_5);
                } else {
                    starImg.setVisibility(View.INVISIBLE);
                }
            } else {
                starImg.setImageResource(R.mipmap.star_big_0);
            }
            // Labels and units are plain text built around the raw values; the price gets no
            // number formatting.
            commentNum.setText(itemData.getComment_count() + "人评价");
            xiaoliangTv.setText("销量" + itemData.getSale_count() + "笔");
            money.setText("¥" + itemData.getPrice_d());
            unitTv.setText("净含量" + itemData.getUnit());
            // Names longer than 10 characters are cut to 10 and followed by "...", so a
            // 14-character name shows its first 10 characters plus the dots.
            if (!TextUtils.isEmpty(itemData.getFarm_name())) {
                if (itemData.getFarm_name().length() > 10) {
                    farmName.setText(itemData.getFarm_name().substring(0, 10) + "...");
                } else {
                    farmName.setText(itemData.getFarm_name());
                }
            }
            // The handler is replaced on every bind, so it holds this row's position and this
            // holder's cartImg.
            cartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is set before the callback, so a listener that calls getMyCartImage
                    // gets the icon that was just tapped.
                    myCartImage = cartImg;
                    if (mCartClickLister != null) {
                        mCartClickLister.onCartClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * This field is shared by all rows. It holds the cart icon from the most recent tap and is
     * null until the first one.
     */
    private ImageView myCartImage;

    /**
     * Meaningful during or after an onCartClick callback; before any cart tap it returns null.
     */
    public ImageView getMyCartImage() {
        return myCartImage;
    }

    public FarmProductsAdapter(Context ctx) {
        super(ctx);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same layout and the same holder.
        View view = View.inflate(mContext, R.layout.products_list_item, null);
        return new MyViewHolder(view);
    }


    public interface onItemClickListener {
        public void onItemClick(View view, int position);

    }

    /**
     * Fired only from the cart icon, separately from the row tap.
     */
    public interface onCartClickLister {
        public void onCartClick(View view, int position);

    }

    /**
     * Null until set; row taps are dropped while no listener is set.
     */
    private FarmProductsAdapter.onItemClickListener mItemClickListener;

    public void setmItemClickListener(FarmProductsAdapter.onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private onCartClickLister mCartClickLister;

    /**
     * The handler reads this field at tap time, so changing it takes effect without rebinding.
     */
    public void setmCartClickLister(onCartClickLister mCartClickLister) {
        this.mCartClickLister = mCartClickLister;
    }
}
