/*
 * Shows a list of collected products, one row per MobileCollectGoodsVo. Each row is inflated from
 * a shared item layout and bound through the holder. Item and cart clicks are sent to two optional
 * listeners with the row's position. Before the cart listener runs, the clicked cart icon is
 * stored, so the listener can read it back through getMyCartImage.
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
import com.talnemex.nongchangapp.model.vo.MobileCollectGoodsVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class FarmProductsCollectAdapter extends BaseRecyclerAdapter<MobileCollectGoodsVo> {
    /**
     * Optional; when it is null, row clicks do nothing.
     */
    private onItemClickListener mItemClickListener;
    private onCartClickLister mCartClickLister;
    /**
     * Set only inside the cart click handler, just before the cart listener is called, so the
     * listener sees the icon of the row that was clicked. It stays null until the first cart
     * click.
     */
    private ImageView myCartImage;

    public ImageView getMyCartImage() {
        return myCartImage;
    }

    public void setmItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setmCartClickLister(onCartClickLister mCartClickLister) {
        this.mCartClickLister = mCartClickLister;
    }

    public FarmProductsCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.products_list_item, null);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //使用一个接口接收回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Only holders of this adapter's own type get their data bound; any other holder keeps
        // just the click listener.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindViewData(getItemData(position),position);
        }

    }

    @SuppressWarnings("WeakerAccess")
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
            // Fills the annotated fields through the generated binder, and must run before
            // bindViewData touches any of them.
            ButterKnife.bind(this, itemView);
        }


        public void bindViewData(MobileCollectGoodsVo itemData, final int position) {
            // A non-empty icon path is taken as relative to the server base and appended to it. An
            // empty or null path loads the bundled placeholder instead, so the row never keeps a
            // blank image.
            if (!TextUtils.isEmpty(itemData.getGoods_icon())){
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getGoods_icon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            }else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }
            name.setText(itemData.getGoods_name());
            // Maps the rating to half-star steps: 0.7 gives one star, 1.2 gives one and a half,
            // 4.6 gives five. A null star shows 0 stars.
            if (itemData.getStar() != null){
                if (itemData.getStar() < 0.5){
                    starImg.setImageResource(R.mipmap.star_big_0);
                }else if (itemData.getStar() <= 1) {
                    starImg.setImageResource(R.mipmap.star_big_1);
                }else if(itemData.getStar() <= 1.5) {
                    starImg.setImageResource(R.mipmap.star_big_1_5);
                }else if(itemData.getStar() <= 2) {
                    starImg.setImageResource(R.mipmap.star_big_2);
                }else if(itemData.getStar() <= 2.5) {
                    starImg.setImageResource(R.mipmap.star_big_2_5);
                }else if(itemData.getStar() <= 3) {
                    starImg.setImageResource(R.mipmap.star_big_3);
                }else if(itemData.getStar() <= 3.5) {
                    starImg.setImageResource(R.mipmap.star_big_3_5);
                }else if(itemData.getStar() <= 4) {
                    starImg.setImageResource(R.mipmap.star_big_4);
                }else if(itemData.getStar() <= 4.5) {
                    starImg.setImageResource(R.mipmap.star_big_4_5);
                }else if(itemData.getStar() <= 5) {
                    starImg.setImageResource(R.mipmap.star_big_5);
                }else {
                    // A rating above 5 matches no bucket, so the star view is hidden rather than
                    // shown with an image.
                    starImg.setVisibility(View.INVISIBLE);
                }
            } else {
                starImg.setImageResource(R.mipmap.star_big_0);
            }
            // The count, sales and price are joined into display text as they are, so a null value
            // appears as the text null.
            commentNum.setText(itemData.getComment_count() + "人评价");
            xiaoliangTv.setText("销量" + itemData.getSale_count()+"笔");
            money.setText("¥" + itemData.getPrice_d());
            unitTv.setText("净含量" + itemData.getUnit());
            if (!TextUtils.isEmpty(itemData.getFarm_name())) {
                // Names longer than 10 characters are cut. A 12-character name shows its first 10
                // characters followed by "...", while a 10-character name is shown whole. An empty
                // name leaves the view's text untouched.
                if (itemData.getFarm_name().length() > 10) {
                    farmName.setText(itemData.getFarm_name().substring(0, 10) + "...");
                } else {
                    farmName.setText(itemData.getFarm_name());
                }
            }
            cartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored first so that getMyCartImage returns this row's icon while the
                    // listener runs.
                    myCartImage = cartImg;
                    if (mCartClickLister != null) {
                        mCartClickLister.onCartClick(view, position);
                    }
                }
            });

        }
    }

    /**
     * 购物车监听
     */
    public interface onCartClickLister {
        /**
         * Called with the tapped cart icon and the row's position. The adapter's getMyCartImage
         * holds that same icon during the call.
         */
        void onCartClick(View view, int position);
    }

    /**
     * 点击监听
     */
    public interface onItemClickListener {
        /**
         * Receives the whole row view and the position it was bound to.
         */
        void onItemClick(View view, int position);
    }
}
