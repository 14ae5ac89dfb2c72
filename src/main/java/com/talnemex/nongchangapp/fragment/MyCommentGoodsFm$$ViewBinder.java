/*
 * Wires the three views a MyCommentGoodsFm uses into its fields. bind looks each one up by
 * resource id in the source view and casts it to the field's type. unbind sets the same fields
 * back to null so the fragment no longer holds the views.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public  class MyCommentGoodsFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyCommentGoodsFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws, naming the field in its description, when the id is absent. So
    // every id used here must exist in the layout the fragment inflates.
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
