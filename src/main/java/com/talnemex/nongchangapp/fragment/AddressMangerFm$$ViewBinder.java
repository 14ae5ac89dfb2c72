/*
 * Wires AddressMangerFm's views from a layout source into its annotated fields, sends clicks on
 * two views to its onClick, and clears those fields again on unbind. bind looks up each id with
 * findRequiredView and casts it to the field's type. For right_text and back it also attaches a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class AddressMangerFm$$ViewBinder<T extends AddressMangerFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description goes into the error ButterKnife raises if the id is missing from the
    // source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    // back has no field, only a click handler, so nothing is stored for it here or cleared in
    // unbind.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the five bound fields so the fragment stops holding view references; the click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.baseText = null;
    target.rightText = null;
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
