/*
 * Connects FragmentA to the views in its inflated layout and routes its clicks. bind looks up each
 * view by resource id in the source, casts it to the type of the matching FragmentA field and
 * stores it there. For the six clickable ids it also installs a listener that forwards to
 * target.onClick. unbind clears the same fifteen fields afterwards, so bind must run before any of
 * them is read.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class FragmentA$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.FragmentA> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    // changeButton is both stored and made clickable, which is why its description names the field
    // and the onClick method.
    view = finder.findRequiredView(source, R.id.change_button, "field 'changeButton' and method 'onClick'");
    target.changeButton = finder.castView(view, R.id.change_button, "field 'changeButton'");
    // DebouncingOnClickListener drops a click that arrives right after another one has been
    // handled, before passing the view on. FragmentA.onClick then chooses the action from
    // view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fenlei_view, "field 'fenleiView'");
    target.fenleiView = finder.castView(view, R.id.fenlei_view, "field 'fenleiView'");
    view = finder.findRequiredView(source, R.id.banner_main_default, "field 'bannerMainDefault'");
    target.bannerMainDefault = finder.castView(view, R.id.banner_main_default, "field 'bannerMainDefault'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.expandablel_list_view, "field 'expandablelListView'");
    target.expandablelListView = finder.castView(view, R.id.expandablel_list_view, "field 'expandablelListView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.textimage, "field 'textimage'");
    target.textimage = finder.castView(view, R.id.textimage, "field 'textimage'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl' and method 'onClick'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.farm_tv, "field 'farmTv'");
    target.farmTv = finder.castView(view, R.id.farm_tv, "field 'farmTv'");
    view = finder.findRequiredView(source, R.id.weekly_tv, "field 'weeklyTv'");
    target.weeklyTv = finder.castView(view, R.id.weekly_tv, "field 'weeklyTv'");
    view = finder.findRequiredView(source, R.id.off_line_activity_tv, "field 'offLineActivityTv'");
    target.offLineActivityTv = finder.castView(view, R.id.off_line_activity_tv, "field 'offLineActivityTv'");
    // select_city and the three layouts that follow only get a click listener; FragmentA has no
    // field for them, so unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.select_city, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nongchang_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weekly_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.allView = null;
    target.loadImg = null;
    target.changeButton = null;
    target.fenleiView = null;
    target.bannerMainDefault = null;
    target.recyListview = null;
    target.refreshLayout = null;
    target.cityName = null;
    target.expandablelListView = null;
    target.rootView = null;
    target.textimage = null;
    target.searchLl = null;
    target.farmTv = null;
    target.weeklyTv = null;
    target.offLineActivityTv = null;
  }
}
