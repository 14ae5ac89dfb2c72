/*
 * Fills the image and name fields of ViewFarmAdapter.MyViewHolder from a row view when
 * ButterKnife.bind runs in the holder's constructor; unbind clears both fields.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class ViewFarmAdapter$MyViewHolder$$ViewBinder<T extends ViewFarmAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist under source and its view must match the field's type; otherwise the finder
   * fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.farm_image, "field 'farmImage'");
    target.farmImage = finder.castView(view, R.id.farm_image, "field 'farmImage'");
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
  }

  @Override public void unbind(T target) {
    target.farmImage = null;
    target.farmNameTv = null;
  }
}
