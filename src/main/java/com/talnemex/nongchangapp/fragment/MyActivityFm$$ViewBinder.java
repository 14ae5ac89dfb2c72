/*
 * Connects a MyActivityFm instance to its inflated layout: bind looks up each required view by id
 * through the ButterKnife Finder, casts it into the matching fragment field, and routes clicks on
 * the three tab labels and the back view to the fragment's onClick. unbind clears the seven view
 * fields so the fragment keeps no views once its layout is gone, while the click listeners stay on
 * the views themselves.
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

public class MyActivityFm$$ViewBinder<T extends MyActivityFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the layout handed to bind.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.message_tv_1, "field 'messageTv1' and method 'onClick'");
    target.messageTv1 = finder.castView(view, R.id.message_tv_1, "field 'messageTv1'");
    // DebouncingOnClickListener ignores further debounced clicks until its re-enable post runs on
    // the main thread, so a quick burst of taps on a tab reaches onClick once and starts one
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_2, "field 'messageTv2' and method 'onClick'");
    target.messageTv2 = finder.castView(view, R.id.message_tv_2, "field 'messageTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_3, "field 'messageTv3' and method 'onClick'");
    target.messageTv3 = finder.castView(view, R.id.message_tv_3, "field 'messageTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    // The back view is only wired for clicks and stored in no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.baseText = null;
    target.messageTv1 = null;
    target.messageTv2 = null;
    target.messageTv3 = null;
    target.recyListview = null;
    target.refreshLayout = null;
    target.noDataPic = null;
  }
}
