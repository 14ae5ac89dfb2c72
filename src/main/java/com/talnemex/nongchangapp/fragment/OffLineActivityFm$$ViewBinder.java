/*
 * Binds six view fields of an OffLineActivityFm from a layout source and wires two click handlers,
 * then nulls those fields on unbind. Each lookup goes through findRequiredView, so a missing id
 * makes binding fail with the quoted field or method description. Both clicks go through
 * DebouncingOnClickListener, which drops taps that follow each other too quickly before they reach
 * the fragment.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class OffLineActivityFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.OffLineActivityFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = (EditText) finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = (RecyclerView) finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // One lookup serves both purposes here: the delete icon is stored as a field and also gets the
    // listener that calls onViewClicked, so the description names both uses.
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = (ImageView) finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.no_search_pic, "field 'noSearchPic'");
    target.noSearchPic = (ImageView) finder.castView(view, R.id.no_search_pic, "field 'noSearchPic'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = (ImageView) finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    // The search icon is looked up only to attach its listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping these references once the view is gone stops the fragment from holding the old view
    // hierarchy.
    target.searchEt = null;
    target.recyListview = null;
    target.refreshLayout = null;
    target.deleteImg = null;
    target.noSearchPic = null;
    target.noDataPic = null;
  }
}
