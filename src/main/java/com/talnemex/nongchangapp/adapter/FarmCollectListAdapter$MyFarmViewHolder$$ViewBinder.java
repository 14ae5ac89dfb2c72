/*
 * Looks up each view of a farm list row by id in the given source, casts it to its field type and
 * stores it in the matching field of the row holder. unbind sets those fields back to null. bind
 * must run before the holder's fields are read, and the holder's constructor runs it through
 * ButterKnife.bind.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class FarmCollectListAdapter$MyFarmViewHolder$$ViewBinder<T extends FarmCollectListAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
    public FarmCollectListAdapter$MyFarmViewHolder$$ViewBinder() {
    }

    /**
     * Each view is first found and then cast, so a missing id and a view of the wrong type fail at
     * separate steps. The quoted field text appears only in the error message of whichever step
     * fails.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // farm_img must be a ShapedImageView in the layout, the type the holder field is declared
        // with, or the cast step fails.
        View view = (View)finder.findRequiredView(source, R.id.farm_img, "field \'farmImg\'");
        target.farmImg = (ShapedImageView)finder.castView(view, R.id.farm_img, "field \'farmImg\'");
        view = (View)finder.findRequiredView(source, R.id.farm_name_tv, "field \'farmNameTv\'");
        target.farmNameTv = (TextView)finder.castView(view, R.id.farm_name_tv, "field \'farmNameTv\'");
        view = (View)finder.findRequiredView(source, R.id.distance_tv, "field \'distanceTv\'");
        target.distanceTv = (TextView)finder.castView(view, R.id.distance_tv, "field \'distanceTv\'");
        view = (View)finder.findRequiredView(source, R.id.star_img, "field \'starImg\'");
        target.starImg = (ImageView)finder.castView(view, R.id.star_img, "field \'starImg\'");
        view = (View)finder.findRequiredView(source, R.id.comment_num_tv, "field \'commentNumTv\'");
        target.commentNumTv = (TextView)finder.castView(view, R.id.comment_num_tv, "field \'commentNumTv\'");
        view = (View)finder.findRequiredView(source, R.id.per_capita_tv, "field \'perCapitaTv\'");
        target.perCapitaTv = (TextView)finder.castView(view, R.id.per_capita_tv, "field \'perCapitaTv\'");
        view = (View)finder.findRequiredView(source, R.id.address_tv, "field \'addressTv\'");
        target.addressTv = (TextView)finder.castView(view, R.id.address_tv, "field \'addressTv\'");
        view = (View)finder.findRequiredView(source, R.id.farm_label_tv_1, "field \'farmLabelTv1\'");
        target.farmLabelTv1 = (TextView)finder.castView(view, R.id.farm_label_tv_1, "field \'farmLabelTv1\'");
        view = (View)finder.findRequiredView(source, R.id.farm_label_tv_2, "field \'farmLabelTv2\'");
        target.farmLabelTv2 = (TextView)finder.castView(view, R.id.farm_label_tv_2, "field \'farmLabelTv2\'");
        view = (View)finder.findRequiredView(source, R.id.farm_label_tv_3, "field \'farmLabelTv3\'");
        target.farmLabelTv3 = (TextView)finder.castView(view, R.id.farm_label_tv_3, "field \'farmLabelTv3\'");
        // This is the view the adapter fills with the joined label names.
        view = (View)finder.findRequiredView(source, R.id.farm_label_tv, "field \'farmLabelTv\'");
        target.farmLabelTv = (TextView)finder.castView(view, R.id.farm_label_tv, "field \'farmLabelTv\'");
    }

    /**
     * Sets all eleven fields to null so the holder no longer refers to the row's views. Reads
     * after this return null until bind runs again.
     */
    public void unbind(T target) {
        target.farmImg = null;
        target.farmNameTv = null;
        target.distanceTv = null;
        target.starImg = null;
        target.commentNumTv = null;
        target.perCapitaTv = null;
        target.addressTv = null;
        target.farmLabelTv1 = null;
        target.farmLabelTv2 = null;
        target.farmLabelTv3 = null;
        target.farmLabelTv = null;
    }
}
