/*
 * Wires the refund fragment's layout to it: the two refund-type buttons, the reason input and the
 * photo grid are stored in the fragment's fields. Four views (both buttons, back and the
 * right-hand text) route their clicks to the fragment's single onClick. unbind clears only the
 * stored fields and leaves the click listeners on the views.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;

public class ApplyRefundFm$$ViewBinder<T extends ApplyRefundFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description if the layout lacks this
    // id, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_reason_et, "field 'refundReasonEt'");
    target.refundReasonEt = finder.castView(view, R.id.refund_reason_et, "field 'refundReasonEt'");
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'");
    target.mPhotosSnpl = finder.castView(view, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'");
    // back and right_text only get a click handler, so no field is assigned for them and unbind
    // has nothing to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.button1 = null;
    target.button2 = null;
    target.refundReasonEt = null;
    target.mPhotosSnpl = null;
  }
}
