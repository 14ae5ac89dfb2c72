/*
 * Connects a FragmentFarm instance to the views of the layout it was bound to, and later releases
 * them. bind looks up each required id in source through the Finder, casts the view to the type of
 * the matching field and stores it on target. Eight of the ids also get a click listener that
 * forwards the tap to the fragment's single onClick(View), which then switches on the view id.
 * unbind sets every stored view field back to null, so the fragment stops referring to a view
 * hierarchy that has been torn down. The listeners themselves are left attached to the views.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

/**
 * The bound type may be FragmentFarm or any subclass of it. target is final so that the anonymous
 * click listeners below can capture it.
 */
public class FragmentFarm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.FragmentFarm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and puts the description string
    // into the error message, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.type1_tv, "field 'type1Tv'");
    target.type1Tv = finder.castView(view, R.id.type1_tv, "field 'type1Tv'");
    view = finder.findRequiredView(source, R.id.type1_img, "field 'type1Img'");
    target.type1Img = finder.castView(view, R.id.type1_img, "field 'type1Img'");
    view = finder.findRequiredView(source, R.id.type2_tv, "field 'type2Tv'");
    target.type2Tv = finder.castView(view, R.id.type2_tv, "field 'type2Tv'");
    view = finder.findRequiredView(source, R.id.type2_img, "field 'type2Img'");
    target.type2Img = finder.castView(view, R.id.type2_img, "field 'type2Img'");
    view = finder.findRequiredView(source, R.id.type3_tv, "field 'type3Tv'");
    target.type3Tv = finder.castView(view, R.id.type3_tv, "field 'type3Tv'");
    view = finder.findRequiredView(source, R.id.type3_img, "field 'type3Img'");
    target.type3Img = finder.castView(view, R.id.type3_img, "field 'type3Img'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    // zhezhao is declared as a plain View, so the looked-up view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.zhezhao, "field 'zhezhao'");
    target.zhezhao = view;
    // For ids that have both a field and a method, the field is stored first and the same View
    // instance then receives the listener.
    view = finder.findRequiredView(source, R.id.type1_ll, "field 'type1Ll' and method 'onClick'");
    target.type1Ll = finder.castView(view, R.id.type1_ll, "field 'type1Ll'");
    // DebouncingOnClickListener ignores further taps on any debounced listener until the main
    // thread has re-enabled it, so a quick double tap on these controls reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type2_ll, "field 'type2Ll' and method 'onClick'");
    target.type2Ll = finder.castView(view, R.id.type2_ll, "field 'type2Ll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type3_ll, "field 'type3Ll' and method 'onClick'");
    target.type3Ll = finder.castView(view, R.id.type3_ll, "field 'type3Ll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    view = finder.findRequiredView(source, R.id.no_search_pic, "field 'noSearchPic'");
    target.noSearchPic = finder.castView(view, R.id.no_search_pic, "field 'noSearchPic'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three ids have no field, only the listener, which is why unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_img, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_ll, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that bind set, in the same order. The listeners attached in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.searchTv = null;
    target.baseText = null;
    target.searchEt = null;
    target.type1Tv = null;
    target.type1Img = null;
    target.type2Tv = null;
    target.type2Img = null;
    target.type3Tv = null;
    target.type3Img = null;
    target.recyListview = null;
    target.zhezhao = null;
    target.type1Ll = null;
    target.type2Ll = null;
    target.type3Ll = null;
    target.back = null;
    target.refreshLayout = null;
    target.noDataPic = null;
    target.noSearchPic = null;
    target.deleteImg = null;
  }
}
