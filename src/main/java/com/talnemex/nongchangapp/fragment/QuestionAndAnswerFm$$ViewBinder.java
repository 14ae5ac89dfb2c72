/*
 * Binds six views from the inflated layout into the fragment's fields and wires click handling.
 * Three views (the delete icon, the search icon and the question label) get debouncing click
 * listeners that all forward to the same target.onClick. unbind later clears the six fields.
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

public class QuestionAndAnswerFm$$ViewBinder<T extends QuestionAndAnswerFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The delete icon is looked up once and used twice: it fills the deleteImg field and receives
    // the click listener below.
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    // DebouncingOnClickListener calls doClick instead of onClick, so every click goes through the
    // library's debounce before target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    view = finder.findRequiredView(source, R.id.no_search_pic, "field 'noSearchPic'");
    target.noSearchPic = finder.castView(view, R.id.no_search_pic, "field 'noSearchPic'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // The search icon and question label are click-only, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.question_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six field references are nulled here; the click listeners set in bind are left on
    // their views.
    target.deleteImg = null;
    target.noDataPic = null;
    target.noSearchPic = null;
    target.searchEt = null;
    target.recyListview = null;
    target.refreshLayout = null;
  }
}
