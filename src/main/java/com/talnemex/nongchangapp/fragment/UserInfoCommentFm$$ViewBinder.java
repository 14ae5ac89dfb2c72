/*
 * Binds the fragment's RecyclerView field to the recy_listview view in bind. findRequiredView
 * fails if that view is absent from the layout. unbind sets the field back to null.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class UserInfoCommentFm$$ViewBinder<T extends UserInfoCommentFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = (RecyclerView) finder.castView(view, R.id.recy_listview, "field 'recyListview'");
  }

  @Override
  public void unbind(T target) {
    target.recyListview = null;
  }
}
