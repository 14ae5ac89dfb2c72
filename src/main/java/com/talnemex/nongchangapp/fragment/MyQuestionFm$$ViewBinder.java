/*
 * Connects five views of the question-list layout to the matching fields of a MyQuestionFm. bind
 * looks each one up by id inside the given source and stores it after a type check. unbind clears
 * the same five fields so the fragment no longer holds the views.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class MyQuestionFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyQuestionFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so each of these ids must exist in the layout. castView then checks that the view
    // has the field's type.
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = (RecyclerView) finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = (TextView) finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = (ImageView) finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
  }

  @Override
  public void unbind(T target) {
    target.recyListview = null;
    target.refreshLayout = null;
    target.baseText = null;
    target.noDataPic = null;
    target.back = null;
  }
}
