/*
 * Binds MyType2Pop's two lists and background container by the same ids MyType1Pop uses, since
 * both popups inflate the same two-list layout. unbind nulls those three fields again.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FragmentB$MyType2Pop$$ViewBinder<T extends FragmentB.MyType2Pop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_list, "field 'mLeft'");
    target.mLeft = finder.castView(view, R.id.left_list, "field 'mLeft'");
    view = finder.findRequiredView(source, R.id.right_list, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.right_list, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.two_list_bk, "field 'twoListBk'");
    target.twoListBk = finder.castView(view, R.id.two_list_bk, "field 'twoListBk'");
  }

  @Override
  public void unbind(T target) {
    target.mLeft = null;
    target.mRight = null;
    target.twoListBk = null;
  }
}
