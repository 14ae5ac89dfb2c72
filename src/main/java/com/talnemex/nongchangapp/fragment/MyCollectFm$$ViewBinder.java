/*
 * Wires the collection page's title, four tab labels and pager to the fragment's fields. It also
 * sends clicks on the four tabs and the back view to target.onClick. Each lookup fails with the
 * quoted description if the id is missing or the view has the wrong type; for example, view_pager
 * must be a LazyViewPager.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.lazy.LazyViewPager;

public class MyCollectFm$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.MyCollectFm>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // Each tab label is both a field, so makeChange can recolour it, and a click target, so
    // onClick can switch pages.
    view = finder.findRequiredView(source, R.id.message_tv_1, "field 'messageTv1' and method 'onClick'");
    target.messageTv1 = finder.castView(view, R.id.message_tv_1, "field 'messageTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_2, "field 'messageTv2' and method 'onClick'");
    target.messageTv2 = finder.castView(view, R.id.message_tv_2, "field 'messageTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_3, "field 'messageTv3' and method 'onClick'");
    target.messageTv3 = finder.castView(view, R.id.message_tv_3, "field 'messageTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_tv_4, "field 'messageTv4' and method 'onClick'");
    target.messageTv4 = finder.castView(view, R.id.message_tv_4, "field 'messageTv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // Back is a click target only, so it gets no field and unbind skips it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the six view fields so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.messageTv1 = null;
    target.messageTv2 = null;
    target.messageTv3 = null;
    target.messageTv4 = null;
    target.viewPager = null;
  }
}
