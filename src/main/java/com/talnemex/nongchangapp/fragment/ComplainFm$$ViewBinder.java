/*
 * Binds the complaint fragment's views by id onto its fields and routes clicks on the submit text,
 * back button and four reason rows to the target's single onClick method, which branches on the
 * clicked view's id. bind runs against the inflated layout; unbind afterwards clears every field
 * bind had set. Each lookup is required, so a layout missing any of these ids fails during bind
 * rather than leaving a null field.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class ComplainFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.ComplainFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field or method in the error raised when the id is
    // absent; it has no effect on the lookup itself.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.farm_image, "field 'farmImage'");
    target.farmImage = finder.castView(view, R.id.farm_image, "field 'farmImage'");
    view = finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
    target.farmNameTv = finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
    view = finder.findRequiredView(source, R.id.farm_star_img, "field 'farmStarImg'");
    target.farmStarImg = finder.castView(view, R.id.farm_star_img, "field 'farmStarImg'");
    view = finder.findRequiredView(source, R.id.reason_img_1, "field 'reasonImg1'");
    target.reasonImg1 = finder.castView(view, R.id.reason_img_1, "field 'reasonImg1'");
    view = finder.findRequiredView(source, R.id.reason_img_2, "field 'reasonImg2'");
    target.reasonImg2 = finder.castView(view, R.id.reason_img_2, "field 'reasonImg2'");
    view = finder.findRequiredView(source, R.id.reason_img_3, "field 'reasonImg3'");
    target.reasonImg3 = finder.castView(view, R.id.reason_img_3, "field 'reasonImg3'");
    view = finder.findRequiredView(source, R.id.reason_img_4, "field 'reasonImg4'");
    target.reasonImg4 = finder.castView(view, R.id.reason_img_4, "field 'reasonImg4'");
    view = finder.findRequiredView(source, R.id.other_reason_et, "field 'otherReasonEt'");
    target.otherReasonEt = finder.castView(view, R.id.other_reason_et, "field 'otherReasonEt'");
    // right_text is both stored in a field and given a click listener, so its description names
    // both, and the same view reference is reused for the listener below.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a fast double tap on submit
    // reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'");
    target.mPhotosSnpl = finder.castView(view, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'");
    // The back button and the four reason rows only receive listeners; no fields hold them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reason_ll_1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reason_ll_2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reason_ll_3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reason_ll_4, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners stay on the views, which are
    // released together with the view hierarchy.
    target.baseText = null;
    target.farmImage = null;
    target.farmNameTv = null;
    target.farmStarImg = null;
    target.reasonImg1 = null;
    target.reasonImg2 = null;
    target.reasonImg3 = null;
    target.reasonImg4 = null;
    target.otherReasonEt = null;
    target.rightText = null;
    target.mPhotosSnpl = null;
  }
}
