/*
 * Attaches the views of a farm row to a FramAListAdapter.MyFarmViewHolder. bind finds seven views
 * by id in source: the picture, three texts, the star image, the address text and the address
 * LinearLayout. It casts each to its field type and stores it on the holder. unbind nulls all
 * seven fields.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FramAListAdapter$MyFarmViewHolder$$ViewBinder<T extends FramAListAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv'");
    target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    // star_img, address_tv and address_ll are required as well, so whatever layout is inflated for
    // a farm row must contain them or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.star_img, "field 'starImg'");
    target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.address_ll, "field 'addressLl'");
    target.addressLl = finder.castView(view, R.id.address_ll, "field 'addressLl'");
  }

  /**
   * Resets the same seven fields that bind assigned, releasing the holder's view references.
   */
  @Override public void unbind(T target) {
    target.picImg = null;
    target.titleTv = null;
    target.leftTv = null;
    target.rightTv = null;
    target.starImg = null;
    target.addressTv = null;
    target.addressLl = null;
  }
}
