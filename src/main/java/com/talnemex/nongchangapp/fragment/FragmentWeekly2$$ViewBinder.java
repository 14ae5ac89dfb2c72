/*
 * Connects a FragmentWeekly2 to the views in its inflated layout. bind finds each view id through
 * the Finder, casts the view to the field's type and stores it on the target. It also attaches
 * click listeners to the two sort rows and the search icon, and each listener forwards to
 * target.onClick. findRequiredView fails with the quoted field description when an id is absent,
 * so the layout must keep every id listed here. bind must run before any bound field is read, and
 * unbind nulls the same thirteen fields that bind sets.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class FragmentWeekly2$$ViewBinder<T extends FragmentWeekly2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_main_default, "field 'bannerMainDefault'");
    target.bannerMainDefault = finder.castView(view, R.id.banner_main_default, "field 'bannerMainDefault'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.sort_tv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sort_tv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.sort_rl, "field 'sortRl' and method 'onClick'");
    target.sortRl = finder.castView(view, R.id.sort_rl, "field 'sortRl'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a burst of
    // taps reaches onClick once; all three clickable views share the one handler, which tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhezhao, "field 'zhezhao'");
    // zhezhao is declared as a plain View, so the found view is stored without a cast.
    target.zhezhao = view;
    view = finder.findRequiredView(source, R.id.sort_tv_top, "field 'sortTvTop'");
    target.sortTvTop = finder.castView(view, R.id.sort_tv_top, "field 'sortTvTop'");
    view = finder.findRequiredView(source, R.id.sort_rl_top, "field 'sortRlTop' and method 'onClick'");
    target.sortRlTop = finder.castView(view, R.id.sort_rl_top, "field 'sortRlTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_ll_top, "field 'sortLlTop'");
    target.sortLlTop = finder.castView(view, R.id.sort_ll_top, "field 'sortLlTop'");
    view = finder.findRequiredView(source, R.id.my_scroll_view, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.my_scroll_view, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // search_img only has a click handler and no field, so it is looked up just to attach the
    // listener and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the fragment's references to views of a destroyed layout; the click listeners set in
   * bind stay on those views.
   */
  @Override public void unbind(T target) {
    target.bannerMainDefault = null;
    target.back = null;
    target.baseText = null;
    target.searchEt = null;
    target.sortTv = null;
    target.recyListview = null;
    target.sortRl = null;
    target.zhezhao = null;
    target.sortTvTop = null;
    target.sortRlTop = null;
    target.sortLlTop = null;
    target.myScrollView = null;
    target.refreshLayout = null;
  }
}
