/*
 * Binds the web view, container, loading image and no-data image of an AdFm layout to the
 * fragment's fields, and sends back-view taps to its onClick. unbind nulls those four fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class AdFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.AdFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when its id is absent from source, so the
    // layout must hold all five ids.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // A second tap that arrives before the first is handled is ignored by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.allView = null;
    target.loadImg = null;
    target.noDataPic = null;
  }
}
