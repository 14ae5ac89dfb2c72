/*
 * Binds the RecyclerView with id recy_listview from the inflated layout into
 * UserInfoPicFm.recyListview when ButterKnife.bind runs, and sets the field back to null on
 * unbind; binding fails if the layout lacks that view.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class UserInfoPicFm$$ViewBinder<T extends UserInfoPicFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
  }

  @Override
  public void unbind(T target) {
    target.recyListview = null;
  }
}
