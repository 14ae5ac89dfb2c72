/*
 * Binds the fragment's list, refresh layout and empty-state image to views looked up by id, and
 * clears them again on unbind. bind must run before the fragment uses any of the three fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MyOrderFm4Receive$$ViewBinder<T extends MyOrderFm4Receive> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails during bind rather than
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the detached views be released while the fragment instance
    // lives on.
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
