/*
 * Wires the views of the GuanZhuUsFm layout into that fragment's fields and hooks its back button
 * to the fragment's onClick. ButterKnife.bind runs bind once the layout is inflated, and
 * ButterKnife.unbind runs unbind when the view is torn down. Each field is found by resource id in
 * the source view and then cast to the field's declared type.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class GuanZhuUsFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.GuanZhuUsFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing from source, so every
    // listed id must exist in the inflated layout. castView then converts the view to the type of
    // the field it is assigned to.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.farm_img, "field 'farmImg'");
    target.farmImg = finder.castView(view, R.id.farm_img, "field 'farmImg'");
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
    view = finder.findRequiredView(source, R.id.farm_mark_img, "field 'farmMarkImg'");
    target.farmMarkImg = finder.castView(view, R.id.farm_mark_img, "field 'farmMarkImg'");
    view = finder.findRequiredView(source, R.id.farm_star_img, "field 'farmStarImg'");
    target.farmStarImg = finder.castView(view, R.id.farm_star_img, "field 'farmStarImg'");
    view = finder.findRequiredView(source, R.id.farm_address_tv, "field 'farmAddressTv'");
    target.farmAddressTv = finder.castView(view, R.id.farm_address_tv, "field 'farmAddressTv'");
    view = finder.findRequiredView(source, R.id.farm_qr_code_img, "field 'farmQrCodeImg'");
    target.farmQrCodeImg = finder.castView(view, R.id.farm_qr_code_img, "field 'farmQrCodeImg'");
    // The back view is looked up only so a listener can be attached. It is never stored on the
    // target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the destroyed view hierarchy be released. The listener stays
    // attached to the back view itself.
    target.baseText = null;
    target.rightImg = null;
    target.rightText = null;
    target.farmImg = null;
    target.farmNameTv = null;
    target.farmMarkImg = null;
    target.farmStarImg = null;
    target.farmAddressTv = null;
    target.farmQrCodeImg = null;
  }
}
