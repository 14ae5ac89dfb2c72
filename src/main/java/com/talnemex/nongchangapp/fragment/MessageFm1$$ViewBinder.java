/*
 * Binds three required views from the source into the MessageFm1 fields by id: the RecyclerView,
 * the refresh layout and the no-data image. Each view is cast to its field's type. unbind sets the
 * same three fields back to null.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class MessageFm1$$ViewBinder<T extends MessageFm1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a source without one of these ids makes bind fail at that
    // lookup, before any later field is set.
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
  }

  @Override public void unbind(T target) {
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
