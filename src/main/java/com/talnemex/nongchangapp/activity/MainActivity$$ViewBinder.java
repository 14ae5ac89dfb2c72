/*
 * Wires MainActivity's layout views into its fields and routes their clicks to its handlers
 * through ButterKnife's Finder. bind looks up each view by resource id with findRequiredView,
 * which throws when the view is absent, and casts it into the matching field. For clickable ids it
 * also attaches a DebouncingOnClickListener that forwards to onClick(View), onClick2(View) or the
 * no-argument onClick(). unbind clears the same view fields; the listeners stay set on the views.
 */
package com.talnemex.nongchangapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

/**
 * Generic over T, so the same binder also serves subclasses of MainActivity. It writes the
 * target's fields directly, so those fields must stay visible to this package.
 */
public class MainActivity$$ViewBinder<T extends com.talnemex.nongchangapp.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the exception message when the id is missing from the
    // layout or the cast to the field type fails.
    view = finder.findRequiredView(source, R.id.my_num_tx, "field 'myNumTx'");
    target.myNumTx = finder.castView(view, R.id.my_num_tx, "field 'myNumTx'");
    view = finder.findRequiredView(source, R.id.main_frame_layout, "field 'mainFrameLayout'");
    target.mainFrameLayout = finder.castView(view, R.id.main_frame_layout, "field 'mainFrameLayout'");
    view = finder.findRequiredView(source, R.id.main_frame_layout1, "field 'mainFrameLayout1'");
    target.mainFrameLayout1 = finder.castView(view, R.id.main_frame_layout1, "field 'mainFrameLayout1'");
    // This view gets both a field and a click handler, so the lookup text names both.
    view = finder.findRequiredView(source, R.id.not_menu_ll, "field 'notMenuLl' and method 'onClick'");
    target.notMenuLl = finder.castView(view, R.id.not_menu_ll, "field 'notMenuLl'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it calls doClick, so
    // a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // main_button and btn1 to btn4 all go to onClick2, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.main_button, "field 'mainButton' and method 'onClick2'");
    target.mainButton = finder.castView(view, R.id.main_button, "field 'mainButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick2'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick2'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick2'");
    target.btn4 = finder.castView(view, R.id.btn4, "field 'btn4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick2(p0);
      }
    });
    // zhezhao goes to the no-argument onClick, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.zhezhao, "field 'zhezhao' and method 'onClick'");
    target.zhezhao = finder.castView(view, R.id.zhezhao, "field 'zhezhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cart_num_tx, "field 'cartNumTx'");
    target.cartNumTx = finder.castView(view, R.id.cart_num_tx, "field 'cartNumTx'");
    view = finder.findRequiredView(source, R.id.fa_img, "field 'faImg'");
    target.faImg = finder.castView(view, R.id.fa_img, "field 'faImg'");
    view = finder.findRequiredView(source, R.id.fa_text, "field 'faText'");
    target.faText = finder.castView(view, R.id.fa_text, "field 'faText'");
    view = finder.findRequiredView(source, R.id.fb_img, "field 'fbImg'");
    target.fbImg = finder.castView(view, R.id.fb_img, "field 'fbImg'");
    view = finder.findRequiredView(source, R.id.fb_text, "field 'fbText'");
    target.fbText = finder.castView(view, R.id.fb_text, "field 'fbText'");
    view = finder.findRequiredView(source, R.id.fc_img, "field 'fcImg'");
    target.fcImg = finder.castView(view, R.id.fc_img, "field 'fcImg'");
    view = finder.findRequiredView(source, R.id.fc_text, "field 'fcText'");
    target.fcText = finder.castView(view, R.id.fc_text, "field 'fcText'");
    view = finder.findRequiredView(source, R.id.fd_img, "field 'fdImg'");
    target.fdImg = finder.castView(view, R.id.fd_img, "field 'fdImg'");
    view = finder.findRequiredView(source, R.id.fd_text, "field 'fdText'");
    target.fdText = finder.castView(view, R.id.fd_text, "field 'fdText'");
    view = finder.findRequiredView(source, R.id.f5_img, "field 'f5Img'");
    target.f5Img = finder.castView(view, R.id.f5_img, "field 'f5Img'");
    // From here the ids have a click handler but no field. Only the listener is set, and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.shouye, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sousuo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gouwuche, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every view field that bind assigned, in the same order. The four handler-only ids have
   * no field, so they do not appear here.
   */
  @Override public void unbind(T target) {
    target.myNumTx = null;
    target.mainFrameLayout = null;
    target.mainFrameLayout1 = null;
    target.notMenuLl = null;
    target.mainButton = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.zhezhao = null;
    target.cartNumTx = null;
    target.faImg = null;
    target.faText = null;
    target.fbImg = null;
    target.fbText = null;
    target.fcImg = null;
    target.fcText = null;
    target.fdImg = null;
    target.fdText = null;
    target.f5Img = null;
  }
}
