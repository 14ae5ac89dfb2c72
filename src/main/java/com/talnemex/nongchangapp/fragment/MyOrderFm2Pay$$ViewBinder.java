/*
 * Connects MyOrderFm2Pay to its views. bind finds the list, the refresh layout and the empty-state
 * image by id and assigns each to the matching field, and unbind clears those fields again.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MyOrderFm2Pay$$ViewBinder<T extends MyOrderFm2Pay> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent from the
    // inflated layout, so a layout missing any of these ids fails here.
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  /**
   * Only nulls the references; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
