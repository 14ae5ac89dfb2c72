/*
 * Binds MyOrderFm1All's list, refresh layout and empty-state image to the views with the matching
 * ids in the source view, each looked up as a required view and cast to the field's type. The
 * fragment reaches bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView, which nulls the same three fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MyOrderFm1All$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyOrderFm1All> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
