/*
 * Binds four view fields of an OpenFarmFm from a layout source and routes clicks on the back view
 * to its onClick, then nulls those fields on unbind. Each lookup is required, so a missing id
 * makes binding fail with the quoted description. The listener is debounced, so taps that follow
 * each other too quickly are dropped.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class OpenFarmFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.OpenFarmFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = (LinearLayout) finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = (ImageView) finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.no_data_pic, "field 'noDataPic'");
    target.noDataPic = (ImageView) finder.castView(view, R.id.no_data_pic, "field 'noDataPic'");
    // The back view is used only for its listener and is not kept as a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these lets the destroyed view hierarchy be released while the fragment object
    // remains.
    target.webView = null;
    target.allView = null;
    target.loadImg = null;
    target.noDataPic = null;
  }
}
