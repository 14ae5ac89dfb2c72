/*
 * Wires the views of the personal-centre fragment to its fields and click handler, and releases
 * those fields again. bind looks up each view in source by id, casts it to the field's declared
 * type and stores it on the target. Six views get a listener that forwards the click to
 * target.onClick, which tells them apart by view id: the head image and the back, name, sex,
 * password and exit rows. unbind must run once the view is gone so the fragment stops holding its
 * old views.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class MyCenterFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyCenterFm>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method if the id is missing
   * from source, so every id here must exist in the inflated layout. castView likewise fails when
   * the view is not of the field's type; for example, user_head_image must be a ShapedImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.user_head_image, "field 'userHeadImage' and method 'onClick'");
    target.userHeadImage = finder.castView(view, R.id.user_head_image, "field 'userHeadImage'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap is
    // handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.identity_img_1, "field 'identityImg1'");
    target.identityImg1 = finder.castView(view, R.id.identity_img_1, "field 'identityImg1'");
    view = finder.findRequiredView(source, R.id.identity_img_2, "field 'identityImg2'");
    target.identityImg2 = finder.castView(view, R.id.identity_img_2, "field 'identityImg2'");
    view = finder.findRequiredView(source, R.id.identity_img_3, "field 'identityImg3'");
    target.identityImg3 = finder.castView(view, R.id.identity_img_3, "field 'identityImg3'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.user_identity_tv, "field 'userIdentityTv'");
    target.userIdentityTv = finder.castView(view, R.id.user_identity_tv, "field 'userIdentityTv'");
    view = finder.findRequiredView(source, R.id.user_identity_tv2, "field 'userIdentityTv2'");
    target.userIdentityTv2 = finder.castView(view, R.id.user_identity_tv2, "field 'userIdentityTv2'");
    view = finder.findRequiredView(source, R.id.youzhaihao_tv, "field 'youzhaihaoTv'");
    target.youzhaihaoTv = finder.castView(view, R.id.youzhaihao_tv, "field 'youzhaihaoTv'");
    // Views bound only for clicks get no field, which is why unbind leaves them out.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the eleven view fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.userHeadImage = null;
    target.nameTv = null;
    target.sexTv = null;
    target.identityImg1 = null;
    target.identityImg2 = null;
    target.identityImg3 = null;
    target.phoneTv = null;
    target.userIdentityTv = null;
    target.userIdentityTv2 = null;
    target.youzhaihaoTv = null;
  }
}
