/*
 * Wires the views of an AboutYouzhaiFm layout into the fragment's fields and sends taps on the
 * back view to its onClick. unbind clears those fields again, so the fragment keeps no view
 * references once it is unbound.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class AboutYouzhaiFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.AboutYouzhaiFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required view is looked up in source by id and cast to the field's type. The quoted
    // text names the field or method, so a missing view fails with a message saying which one.
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.about_youzhai_img, "field 'aboutYouzhaiImg'");
    target.aboutYouzhaiImg = finder.castView(view, R.id.about_youzhai_img, "field 'aboutYouzhaiImg'");
    view = finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
    target.contentWeb = finder.castView(view, R.id.content_web, "field 'contentWeb'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The back view gets no field, only a click listener. The debouncing listener ignores a second
    // tap that arrives before the first has been handled.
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
    // Only the five view fields are nulled; the back view's listener is not removed here.
    target.baseText = null;
    target.version = null;
    target.content = null;
    target.aboutYouzhaiImg = null;
    target.contentWeb = null;
  }
}
