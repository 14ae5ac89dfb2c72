/*
 * Binds the three views of ZhuanyePop's popup layout: the left and right RecyclerViews and the
 * container twoListBk. unbind clears them again.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class ProfessorFm$ZhuanyePop$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.ProfessorFm.ZhuanyePop> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view that onCreatePopupView inflates. Each lookup fails with its quoted
   * description when the id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_list, "field 'mLeft'");
    target.mLeft = finder.castView(view, R.id.left_list, "field 'mLeft'");
    view = finder.findRequiredView(source, R.id.right_list, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.right_list, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.two_list_bk, "field 'twoListBk'");
    target.twoListBk = finder.castView(view, R.id.two_list_bk, "field 'twoListBk'");
  }

  @Override public void unbind(T target) {
    target.mLeft = null;
    target.mRight = null;
    target.twoListBk = null;
  }
}
