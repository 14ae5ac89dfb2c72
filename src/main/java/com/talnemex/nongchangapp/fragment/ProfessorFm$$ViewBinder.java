/*
 * Binds the views and click handlers of ProfessorFm and clears those views again. bind looks up
 * each required view by id in source, casts it to the type of the target field and assigns it.
 * Three views forward clicks to onClick and two forward them to onViewClicked. unbind later sets
 * the twelve view fields back to null.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

/**
 * ButterKnife.bind(this, view) in ProfessorFm runs this binder, and ButterKnife.unbind(this) runs
 * its unbind.
 */
public class ProfessorFm$$ViewBinder<T extends ProfessorFm> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its quoted description when the id is not in source. Each
   * castView fails the same way when the view does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // right_text is both stored and clickable, so one lookup feeds both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The debouncing listener is ButterKnife's wrapper; its doClick passes the clicked view
    // straight to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.job_et, "field 'jobEt'");
    target.jobEt = finder.castView(view, R.id.job_et, "field 'jobEt'");
    view = finder.findRequiredView(source, R.id.company_et, "field 'companyEt'");
    target.companyEt = finder.castView(view, R.id.company_et, "field 'companyEt'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.zhuanye_tv, "field 'zhuanyeTv'");
    target.zhuanyeTv = finder.castView(view, R.id.zhuanye_tv, "field 'zhuanyeTv'");
    view = finder.findRequiredView(source, R.id.zhuanye_ll, "field 'zhuanyeLl' and method 'onClick'");
    target.zhuanyeLl = finder.castView(view, R.id.zhuanye_ll, "field 'zhuanyeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_nan_1, "field 'sexNan1'");
    target.sexNan1 = finder.castView(view, R.id.sex_nan_1, "field 'sexNan1'");
    view = finder.findRequiredView(source, R.id.sex_nv_0, "field 'sexNv0'");
    target.sexNv0 = finder.castView(view, R.id.sex_nv_0, "field 'sexNv0'");
    view = finder.findRequiredView(source, R.id.age_et, "field 'ageEt'");
    target.ageEt = finder.castView(view, R.id.age_et, "field 'ageEt'");
    // back has no field, so the view is looked up only to attach the onClick listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sex_boy and sex_girl go to onViewClicked instead, which switches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.sex_boy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_girl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the twelve fields are reset; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.rightText = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.jobEt = null;
    target.companyEt = null;
    target.description = null;
    target.zhuanyeTv = null;
    target.zhuanyeLl = null;
    target.sexNan1 = null;
    target.sexNv0 = null;
    target.ageEt = null;
  }
}
