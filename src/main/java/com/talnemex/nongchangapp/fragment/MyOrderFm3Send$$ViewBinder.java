/*
 * Binds three views of a MyOrderFm3Send fragment by resource id and clears them again: bind finds
 * each view in source through the finder, casts it to the field's type and stores it on target,
 * and unbind sets the same three fields back to null.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MyOrderFm3Send$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyOrderFm3Send> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a layout lacking any of these ids makes bind
    // fail instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = (RecyclerView) finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = (ImageView) finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  /**
   * unbind clears exactly the fields bind sets, so a field added to bind needs a matching null
   * here or the view stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
