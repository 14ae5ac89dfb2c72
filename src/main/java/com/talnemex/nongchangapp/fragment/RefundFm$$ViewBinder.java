/*
 * Looks up the five views that RefundFm uses in its inflated layout and stores them in the
 * fragment's fields, then clears those fields again when the view is torn down. Each lookup is
 * required, so a layout without one of the ids fails during binding instead of leaving a null
 * field. The quoted text names that field in the failure message.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class RefundFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.RefundFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Only the field references are cleared; the views themselves, and any listeners RefundFm put on
   * them, are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.noDataPic = null;
    target.recyListview = null;
    target.refreshLayout = null;
    target.baseText = null;
    target.back = null;
  }
}
