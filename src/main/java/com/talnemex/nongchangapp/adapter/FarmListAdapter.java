/*
 * Shows farms as RecyclerView rows built from farm_list_item, filling each row from a MobileFarmVo
 * with its icon, a numbered name, distance, a half-step star image, comment count, price per
 * person, address and labels. onCreateViewHolder inflates a row and MyFarmViewHolder binds its
 * views through ButterKnife. onBindViewHolder first sets the row's click listener, then passes the
 * item at that position to bindViewData. Each view that bindViewData writes is either set or
 * hidden on every call, because rows are recycled and could otherwise show an earlier farm's
 * values.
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
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.network.UrlConstant;

public class FarmListAdapter extends BaseRecyclerAdapter<MobileFarmVo> {

    /**
     * Optional; row clicks are ignored until a listener is set.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public FarmListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.farm_list_item, null);

        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Replaced on each bind with the position captured now, so a recycled row reports its
        // current item rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });

        // MyFarmViewHolder is the only holder type that onCreateViewHolder returns, so this check
        // always passes here.
        if (holder instanceof MyFarmViewHolder) {
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
        }
    }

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

        public void bindViewData(MobileFarmVo farmVo, int position) {
            // A null or empty icon falls back to the no_pic image. Otherwise the icon value is
            // appended unchanged to UrlConstant.SERVER_URL, and SOURCE disk caching stores the
            // downloaded original data.
            if (!TextUtils.isEmpty(farmVo.getFarm_icon())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + farmVo.getFarm_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            }
            if (!TextUtils.isEmpty(farmVo.getFarm_name())) {
                farmNameTv.setVisibility(View.VISIBLE);
                // Numbers rows from one: position 0 with the name Green Valley shows "1. Green
                // Valley". When the name is empty the view is hidden but still keeps its space in
                // the layout.
                farmNameTv.setText((position + 1) + ". " + farmVo.getFarm_name());
            } else
                farmNameTv.setVisibility(View.INVISIBLE);

            // Runs on every bind, whether or not the name is shown.
            PublicSomething.setTextBlod(farmNameTv);
            // The distance is printed as is with km appended, so 3.5 shows "3.5km". A null
            // distance hides the view instead.
            if (farmVo.getDistance() != null) {
                distanceTv.setVisibility(View.VISIBLE);
                distanceTv.setText(farmVo.getDistance() + "km");
            } else {
                distanceTv.setVisibility(View.INVISIBLE);
            }
            if (farmVo.getStar() != null) {
                // Set visible before the image is chosen, because a recycled row may have been
                // hidden by an earlier farm's rating.
                starImg.setVisibility(View.VISIBLE);
                // Each rating maps to a half-star step through the upper bounds: 2.3 shows
                // star_big_2_5, and anything below 0.5 shows zero stars. A rating above 5 hides
                // the image. A null rating hides the image too.
                if (farmVo.getStar() < 0.5) {
                    // Each range includes its upper bound: 0.5 and 1 both show star_big_1, 1.5
                    // shows star_big_1_5 and 1.51 shows star_big_2. A negative rating lands here
                    // and shows zero stars.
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
                    starImg.setVisibility(View.INVISIBLE);
                }
            } else {
                starImg.setVisibility(View.INVISIBLE);
            }
            if (farmVo.getComment_count() != null) {
                // The count view is never hidden. A count of 12 reads "12人评价", and a null count
                // reads "0人评价".
                commentNumTv.setText(farmVo.getComment_count() + "人评价");
            } else {
                commentNumTv.setText("0人评价");
            }
            if (farmVo.getPer_capita() != null) {
                perCapitaTv.setVisibility(View.VISIBLE);
                // A value of 80 reads "¥80(均)". A null value hides the view.
                perCapitaTv.setText("¥" + farmVo.getPer_capita() + "(均)");
            } else {
                perCapitaTv.setVisibility(View.INVISIBLE);
            }

            // The placeholder appears only when province, city and address are all null or empty;
            // district is not part of this test.
            if (TextUtils.isEmpty(farmVo.getProvince()) && TextUtils.isEmpty(farmVo.getCity()) && TextUtils.isEmpty(farmVo.getAddress())) {
                addressTv.setText("暂无地址");
            } else {
                // TextUtils.equals also treats two nulls as equal. With province P, city C,
                // district D and address A the text is "PCDA", and when province and city match,
                // the city is written only once. String concatenation writes any null part as the
                // word null.
                if (!TextUtils.equals(farmVo.getCity(), farmVo.getProvince())) {
                    addressTv.setText(farmVo.getProvince() + farmVo.getCity() + farmVo.getDistrict() + farmVo.getAddress());
                } else {
                    addressTv.setText(farmVo.getCity() + farmVo.getDistrict() + farmVo.getAddress());
                }
            }
            // Joins the names of labels whose have flag is 1, each followed by two spaces. For A
            // (1), B (0) and C (1) the result is "A  C  ", and a null list gives an empty string.
            String farmLabel = "";
            if (farmVo.getFarmLabels() != null)
                for (int i = 0; i < farmVo.getFarmLabels().size(); i++) {
                    if (farmVo.getFarmLabels().get(i).getHave() == 1) {
                        farmLabel = farmLabel + farmVo.getFarmLabels().get(i).getLabel_name() + "  ";
                    }
                }
            // Set even when the text is empty, which clears any labels left in a recycled row.
            farmLabelTv.setText(farmLabel);
        }
    }

    /**
     * Gets the clicked row view and the position captured when that row was last bound.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }
}
