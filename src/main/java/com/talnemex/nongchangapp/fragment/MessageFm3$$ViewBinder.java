/*
 * Connects MessageFm3 to its inflated layout. bind looks up the list, the refresh layout and the
 * no-data image by id as required views and casts each into the matching field. The quoted text
 * names the field in the error ButterKnife raises when an id is not found.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MessageFm3$$ViewBinder<T extends MessageFm3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  /**
   * Clears exactly the three fields bind set, so the fragment no longer holds its old views.
   */
  @Override public void unbind(T target) {
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
