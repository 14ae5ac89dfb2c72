/*
 * Shows a list of MobileCollectFarmVo items as rows with a picture, name, distance, star rating,
 * comment count, price per person, address and label names. onCreateViewHolder inflates one row
 * layout and wraps it in MyFarmViewHolder, whose constructor binds the view fields.
 * onBindViewHolder then attaches a click handler and fills the row from the item that getItemData
 * returns for the position. Clicks go to the optional ItemClickListener with that position, and
 * the adapter itself changes no data.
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
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileCollectFarmVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class FarmCollectListAdapter extends BaseRecyclerAdapter<MobileCollectFarmVo> {

    /**
     * Stays null until setItemClickListener is called, and row clicks are dropped while it is
     * null.
     */
    private ItemClickListener mItemClickListener;

    /**
     * The click handlers read this field at click time, so a listener set after rows are bound
     * still gets their clicks.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public FarmCollectListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.farm_list_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new handler replaces any earlier one on a recycled row view and reports the position
        // of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        // onCreateViewHolder only creates MyFarmViewHolder, so this check passes for every row and
        // just guards the cast.
        if (holder instanceof MyFarmViewHolder) {
            MobileCollectFarmVo trendVo = getItemData(position);
            ((MyFarmViewHolder) holder).bindViewData(trendVo, position);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The class is not static, so it reads the adapter's mContext directly. One holder is reused
     * for many items as the list scrolls.
     */
    class MyFarmViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.farm_img)
        ShapedImageView farmImg;
        @Bind(R.id.farm_name_tv)
        TextView farmNameTv;
        @Bind(R.id.distance_tv)
        TextView distanceTv;
        @Bind(R.id.star_img)
        ImageView starImg;
        @Bind(R.id.comment_num_tv)
        TextView commentNumTv;
        @Bind(R.id.per_capita_tv)
        TextView perCapitaTv;
        @Bind(R.id.address_tv)
        TextView addressTv;
        @Bind(R.id.farm_label_tv_1)
        TextView farmLabelTv1;
        @Bind(R.id.farm_label_tv_2)
        TextView farmLabelTv2;
        @Bind(R.id.farm_label_tv_3)
        TextView farmLabelTv3;
        @Bind(R.id.farm_label_tv)
        TextView farmLabelTv;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Views are recycled, so fields hidden with INVISIBLE here are made visible again when a
         * row that once lacked a value is reused for a row that has one.
         */
        public void bindViewData(MobileCollectFarmVo farmVo, int position) {
            // The icon value is appended to UrlConstant.SERVER_URL. A null or empty icon loads the
            // no_pic placeholder instead, so a reused row does not keep the previous farm's
            // picture.
            if (!TextUtils.isEmpty(farmVo.getFarm_icon())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + farmVo.getFarm_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            }

            if (!TextUtils.isEmpty(farmVo.getFarm_name())) {
                farmNameTv.setVisibility(View.VISIBLE);
                farmNameTv.setText(farmVo.getFarm_name());
            } else {
                farmNameTv.setVisibility(View.INVISIBLE);
            }
            PublicSomething.setTextBlod(farmNameTv);
            if (farmVo.getDistance() != null) {
                distanceTv.setVisibility(View.VISIBLE);
                // A distance of 3.5 reads 3.5km. A null distance makes the view INVISIBLE, which
                // keeps its space in the layout.
                distanceTv.setText(farmVo.getDistance() + "km");
            } else {
                distanceTv.setVisibility(View.INVISIBLE);
            }

            // Ratings are rounded up to the next half star: 0.7 shows one star, 1.2 shows one and
            // a half, below 0.5 shows none. Values above 5 hide the image; a null star shows none.
            starImg.setVisibility(View.VISIBLE);
            if (farmVo.getStar() != null) {
                // The branches are tried in order and the first bound at or above the rating wins.
                // For 2.3, the checks against 0.5, 1, 1.5 and 2 fail and 2.5 matches, giving
                // star_big_2_5.
                if (farmVo.getStar() < 0.5) {
                    starImg.setImageResource(R.mipmap.star_big_0);
                } else if (farmVo.getStar() <= 1) {
                    starImg.setImageResource(R.mipmap.star_big_1);
                } else if (farmVo.getStar() <= 1.5) {
                    starImg.setImageResource(R.mipmap.star_big_1_5);
                } else if (farmVo.getStar() <= 2) {
                    starImg.setImageResource(R.mipmap.star_big_2);
                } else if (farmVo.getStar() <= 2.5) {
                    starImg.setImageResource(R.mipmap.star_big_2_5);
                } else if (farmVo.getStar() <= 3) {
                    starImg.setImageResource(R.mipmap.star_big_3);
                } else if (farmVo.getStar() <= 3.5) {
                    starImg.setImageResource(R.mipmap.star_big_3_5);
                } else if (farmVo.getStar() <= 4) {
                    starImg.setImageResource(R.mipmap.star_big_4);
                } else if (farmVo.getStar() <= 4.5) {
                    starImg.setImageResource(R.mipmap.star_big_4_5);
                } else if (farmVo.getStar() <= 5) {
                    starImg.setImageResource(R.mipmap.star_big_5);
                } else {
                    // The unconditional VISIBLE just before this chain brings the image back when
                    // the view is reused for an item rated 5 or less.
                    starImg.setVisibility(View.INVISIBLE);
                }
            } else {
                starImg.setImageResource(R.mipmap.star_big_0);
            }
            // A count of 12 shows 12人评价. A null count shows 0 rather than leaving the previous
            // row's text.
            if (farmVo.getComment_count() != null) {
                commentNumTv.setText(farmVo.getComment_count() + "人评价");
            } else {
                commentNumTv.setText("0人评价");
            }
            if (farmVo.getPer_capita() != null) {
                perCapitaTv.setVisibility(View.VISIBLE);
                // A value of 80 shows ¥80(均). As with distance, a null value only makes the view
                // invisible.
                perCapitaTv.setText("¥" + farmVo.getPer_capita() + "(均)");
            } else {
                perCapitaTv.setVisibility(View.INVISIBLE);
            }
            // TextView shows a null address as empty text.
            addressTv.setText(farmVo.getAddress());

            // The label text starts empty and is always written below. So a null list, an empty
            // list, or a list with no label whose have is 1 clears the previous item's labels.
            String farmLabel = "";
            if (farmVo.getFarmLabels() != null) {
                for (int i = 0; i < farmVo.getFarmLabels().size(); i++) {
                    // Only labels whose getHave() is 1 are kept, each followed by two spaces.
                    // Labels A (1), B (0) and C (1) give "A  C  ", trailing spaces included.
                    if (farmVo.getFarmLabels().get(i).getHave() == 1) {
                        farmLabel = farmLabel + farmVo.getFarmLabels().get(i).getLabel_name() + "  ";
                    }
                }
            }
            farmLabelTv.setText(farmLabel);
        }
    }
}
