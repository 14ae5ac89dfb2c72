/*
 * Shows a farm's profile page, with its picture, name, address, QR code and star rating, taken
 * from the fragment's arguments, under a fixed header title. onCreateView inflates the layout,
 * binds the annotated fields through ButterKnife, registers this fragment with PublicSomething as
 * the current one, then fills the views. onDestroyView unbinds them again. The back button's
 * onClick passes currentManagerType, this fragment and the main activity to
 * PublicSomething.fininshFm to close the page.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.network.UrlConstant;

public class GuanZhuUsFm extends BaseFragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and reset to null in onDestroyView,
     * so they may be used only between those two calls.
     */
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.farm_img)
    ShapedImageView farmImg;
    @Bind(R.id.farm_name_tv)
    TextView farmNameTv;
    @Bind(R.id.farm_mark_img)
    ImageView farmMarkImg;
    @Bind(R.id.farm_star_img)
    ImageView farmStarImg;
    @Bind(R.id.farm_address_tv)
    TextView farmAddressTv;
    @Bind(R.id.farm_qr_code_img)
    ShapedImageView farmQrCodeImg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.guanzhu_us_layout, container, false);
        // This compiles only because BaseFragment implements View.OnTouchListener.
        mView.setOnTouchListener(this);
        // Binding must come before any of the view calls below, or setText and the Glide loads
        // would hit null fields.
        ButterKnife.bind(this, mView);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Without arguments, the page shows only the layout's defaults plus the header title.
        if (null != getArguments()) {
            if (!TextUtils.isEmpty(getArguments().getString("farm_img"))) {
                // Image paths are appended to UrlConstant.SERVER_URL. An empty or missing path
                // skips the load, so the view keeps the layout's image. DiskCacheStrategy.SOURCE
                // caches the downloaded original on disk.
                Glide.with(getContext()).load(UrlConstant.SERVER_URL + getArguments().getString("farm_img")).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImg);
            }
            farmNameTv.setText(getArguments().getString("farm_name"));
            farmAddressTv.setText(getArguments().getString("farm_address"));
            if (!TextUtils.isEmpty(getArguments().getString("farm_qr_code"))) {
                Glide.with(getContext()).load(UrlConstant.SERVER_URL + getArguments().getString("farm_qr_code")).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmQrCodeImg);
            }
            // getDouble returns 0.0 for an absent key, so a missing rating takes the zero-star
            // branch.
            farm_star = getArguments().getDouble("farm_star");
            if (null != farm_star) {
                // Only the exact values 0, 1, 1.5, 2, 2.5, 3, 3.5, 4, 4.5 and 5 match, compared
                // with ==. For example, 3.5 picks star_big_3_5, while 3.4 falls to the final else.
                // Ratings of 3 and up also show farmMarkImg, and lower ones hide it.
                if (farm_star == 0) {
                    farmStarImg.setImageResource(R.mipmap.star_big_0);
                    farmMarkImg.setVisibility(View.GONE);
                } else if (farm_star == 1) {
                    farmStarImg.setImageResource(R.mipmap.star_big_1);
                    farmMarkImg.setVisibility(View.GONE);
                } else if (farm_star == 1.5) {
                    farmStarImg.setImageResource(R.mipmap.star_big_1_5);
                    farmMarkImg.setVisibility(View.GONE);
                } else if (farm_star == 2) {
                    farmStarImg.setImageResource(R.mipmap.star_big_2);
                    farmMarkImg.setVisibility(View.GONE);
                } else if (farm_star == 2.5) {
                    farmStarImg.setImageResource(R.mipmap.star_big_2_5);
                    farmMarkImg.setVisibility(View.GONE);
                } else if (farm_star == 3) {
                    farmStarImg.setImageResource(R.mipmap.star_big_3);
                    farmMarkImg.setVisibility(View.VISIBLE);
                } else if (farm_star == 3.5) {
                    farmStarImg.setImageResource(R.mipmap.star_big_3_5);
                    farmMarkImg.setVisibility(View.VISIBLE);
                } else if (farm_star == 4) {
                    farmStarImg.setImageResource(R.mipmap.star_big_4);
                    farmMarkImg.setVisibility(View.VISIBLE);
                } else if (farm_star == 4.5) {
                    farmStarImg.setImageResource(R.mipmap.star_big_4_5);
                    farmMarkImg.setVisibility(View.VISIBLE);
                } else if (farm_star == 5) {
                    farmStarImg.setImageResource(R.mipmap.star_big_5);
                    farmMarkImg.setVisibility(View.VISIBLE);
                } else {
                    // Any other value hides the stars but keeps their space. farmMarkImg keeps
                    // whatever visibility the layout gave it.
                    farmStarImg.setVisibility(View.INVISIBLE);
                }
            }
        }
        baseText.setText("关注我们");
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not hold the destroyed views.
        ButterKnife.unbind(this);
    }



    /**
     * Holds the rating read in onCreateView. Nothing else in this class reads it.
     */
    private Double farm_star;
    @OnClick(R.id.back)
    public void onClick() {
        // currentManagerType is inherited from BaseFragment and is logged before being handed to
        // fininshFm.
        LecoUtils.Log("当前 currentManagerType=" + currentManagerType);
        PublicSomething.fininshFm(currentManagerType,this,getMainActivity());
    }
}
