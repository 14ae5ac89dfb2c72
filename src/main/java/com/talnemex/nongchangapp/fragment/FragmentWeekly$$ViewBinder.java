/*
 * Connects FragmentWeekly's view fields to the views with matching ids in its layout. It also
 * routes clicks on back, search_img, sort_rl and delete_img to the fragment's single onClick,
 * which switches on the view id. bind runs when FragmentWeekly calls ButterKnife.bind on its
 * inflated view. unbind, reached from onDestroyView, sets the fields to null but leaves the click
 * listeners on the views.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class FragmentWeekly$$ViewBinder<T extends FragmentWeekly> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its description string if the id is absent from source, and
   * castView then assigns the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_main_default, "field 'bannerMainDefault'");
    target.bannerMainDefault = finder.castView(view, R.id.banner_main_default, "field 'bannerMainDefault'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.sort_tv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sort_tv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    // sort_rl is both stored in a field and wired to onClick, so its description names both.
    view = finder.findRequiredView(source, R.id.sort_rl, "field 'sortRl' and method 'onClick'");
    target.sortRl = finder.castView(view, R.id.sort_rl, "field 'sortRl'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_search_pic, "field 'noSearchPic'");
    target.noSearchPic = finder.castView(view, R.id.no_search_pic, "field 'noSearchPic'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_img gets only a click listener and no field, which is why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the ten bound fields so the fragment drops its view references; the listeners set in
   * bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.bannerMainDefault = null;
    target.baseText = null;
    target.searchEt = null;
    target.sortTv = null;
    target.recyListview = null;
    target.sortRl = null;
    target.refreshLayout = null;
    target.deleteImg = null;
    target.noSearchPic = null;
    target.back = null;
  }
}
