/*
 * Connects FragmentB's layout to the fragment. bind looks up each required view in source by id,
 * stores it in the matching field of target, and gives nine clickable views debouncing listeners
 * that all call the same target.onClick, which tells them apart by view id. unbind clears the
 * seventeen stored fields so the fragment drops its view references; the click listeners stay on
 * the views. bind has to run before any of these fields is read.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class FragmentB$$ViewBinder<T extends FragmentB> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is missing from source and
   * uses the given field or method description in its message. A layout lacking any of these ids
   * therefore cannot be bound at all. castView then converts the found view to the field's
   * declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_city, "field 'selectCity' and method 'onClick'");
    target.selectCity = finder.castView(view, R.id.select_city, "field 'selectCity'");
    // The listener forwards the click to target.onClick, which switches on the view id. Every
    // clickable id below repeats this block, so a new clickable view needs another such block and
    // a matching case in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.city_tv, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.type1_tv, "field 'type1Tv'");
    target.type1Tv = finder.castView(view, R.id.type1_tv, "field 'type1Tv'");
    view = finder.findRequiredView(source, R.id.type1_img, "field 'type1Img'");
    target.type1Img = finder.castView(view, R.id.type1_img, "field 'type1Img'");
    view = finder.findRequiredView(source, R.id.type1_ll, "field 'type1Ll' and method 'onClick'");
    target.type1Ll = finder.castView(view, R.id.type1_ll, "field 'type1Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type2_tv, "field 'type2Tv'");
    target.type2Tv = finder.castView(view, R.id.type2_tv, "field 'type2Tv'");
    view = finder.findRequiredView(source, R.id.type2_img, "field 'type2Img'");
    target.type2Img = finder.castView(view, R.id.type2_img, "field 'type2Img'");
    view = finder.findRequiredView(source, R.id.type2_ll, "field 'type2Ll' and method 'onClick'");
    target.type2Ll = finder.castView(view, R.id.type2_ll, "field 'type2Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type3_tv, "field 'type3Tv'");
    target.type3Tv = finder.castView(view, R.id.type3_tv, "field 'type3Tv'");
    view = finder.findRequiredView(source, R.id.type3_img, "field 'type3Img'");
    target.type3Img = finder.castView(view, R.id.type3_img, "field 'type3Img'");
    view = finder.findRequiredView(source, R.id.type3_ll, "field 'type3Ll' and method 'onClick'");
    target.type3Ll = finder.castView(view, R.id.type3_ll, "field 'type3Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zhezhao is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.zhezhao, "field 'zhezhao'");
    target.zhezhao = view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_img, location_img, search_rll and go_product_ll have no field. They are looked up
    // only to attach the click listener, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.location_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_rll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_product_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only nulls the fields. Target itself and the listeners attached in bind are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.selectCity = null;
    target.searchText = null;
    target.recyListview = null;
    target.cityTv = null;
    target.type1Tv = null;
    target.type1Img = null;
    target.type1Ll = null;
    target.type2Tv = null;
    target.type2Img = null;
    target.type2Ll = null;
    target.type3Tv = null;
    target.type3Img = null;
    target.type3Ll = null;
    target.zhezhao = null;
    target.refreshLayout = null;
    target.noDataPic = null;
    target.deleteImg = null;
  }
}
