/*
 * Binds MyCollectFm3's three view fields to the views with the matching ids in the given source
 * and clears them again on unbind. Each lookup is required, so a layout without one of these ids
 * fails at bind time instead of leaving a null field.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class MyCollectFm3$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyCollectFm3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views once the fragment's view is destroyed, so the fragment
    // stops holding them.
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
