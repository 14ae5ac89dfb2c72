/*
 * Connects a MyFarmViewHolder to the eleven views of a farm list row. bind looks up each id in the
 * source view and casts it to the type of the matching field. unbind sets all eleven fields back
 * to null, so the holder no longer refers to the row's views.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FarmListAdapter$MyFarmViewHolder$$ViewBinder<T extends FarmListAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops the binding with an error that names the field when an id is absent,
    // so every id listed here must exist in the row layout that FarmListAdapter inflates.
    view = finder.findRequiredView(source, R.id.farm_img, "field 'farmImg'");
    // castView converts to the declared type of the target field, so farm_img must be a
    // ShapedImageView and star_img an ImageView.
    target.farmImg = finder.castView(view, R.id.farm_img, "field 'farmImg'");
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
    view = finder.findRequiredView(source, R.id.distance_tv, "field 'distanceTv'");
    target.distanceTv = finder.castView(view, R.id.distance_tv, "field 'distanceTv'");
    view = finder.findRequiredView(source, R.id.star_img, "field 'starImg'");
    target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
    view = finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.comment_num_tv, "field 'commentNumTv'");
    view = finder.findRequiredView(source, R.id.per_capita_tv, "field 'perCapitaTv'");
    target.perCapitaTv = finder.castView(view, R.id.per_capita_tv, "field 'perCapitaTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.farm_label_tv_1, "field 'farmLabelTv1'");
    target.farmLabelTv1 = finder.castView(view, R.id.farm_label_tv_1, "field 'farmLabelTv1'");
    view = finder.findRequiredView(source, R.id.farm_label_tv_2, "field 'farmLabelTv2'");
    target.farmLabelTv2 = finder.castView(view, R.id.farm_label_tv_2, "field 'farmLabelTv2'");
    view = finder.findRequiredView(source, R.id.farm_label_tv_3, "field 'farmLabelTv3'");
    target.farmLabelTv3 = finder.castView(view, R.id.farm_label_tv_3, "field 'farmLabelTv3'");
    // farm_label_tv receives the joined label text that bindViewData writes on each bind.
    view = finder.findRequiredView(source, R.id.farm_label_tv, "field 'farmLabelTv'");
    target.farmLabelTv = finder.castView(view, R.id.farm_label_tv, "field 'farmLabelTv'");
  }

  @Override public void unbind(T target) {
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
