/*
 * Fills the fragment's view fields from its inflated layout and wires its click handlers. In bind,
 * each required view is found by id in the source, cast to the field's type and stored on the
 * target. Three of those views get a debouncing listener that forwards to the target's own handler
 * method. unbind clears the same seven fields again.
 */
package com.talnemex.nongchangapp.util.selectcity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class SelectCityFm$$ViewBinder<T extends SelectCityFm> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are only used in the failure message when a required id is missing
   * from the source layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.country_lvcountry, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    // The delete image is both a bound field and a click target, so one lookup serves the field
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    // A DebouncingOnClickListener drops clicks that arrive right after a previous one, so rapid
    // taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    // The search and back buttons get only listeners, because the fragment keeps no field for
    // them.
    view = finder.findRequiredView(source, R.id.search_button, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick2();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields set in bind are cleared, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.sortListView = null;
    target.dialog = null;
    target.sidrbar = null;
    target.allView = null;
    target.loadImg = null;
    target.deleteImg = null;
  }
}
