/*
 * Fills the three view fields of the evaluation-order fragment from its inflated layout, and
 * clears them again on unbind.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MyOrderFm5Evaluate$$ViewBinder<T extends MyOrderFm5Evaluate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout lacking one of these ids fails here; the
    // string names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = (RecyclerView) finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = (ImageView) finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null again, so they are usable only between bind
    // and unbind.
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
