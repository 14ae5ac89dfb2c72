/*
 * Attaches the message screen's title, send button, avatar, name, phone and message views to the
 * fragment's fields. Clicks on the send button and on the back control both go to the same
 * onClick(View), which tells them apart by view id.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class SendMessageFm$$ViewBinder<T extends SendMessageFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // The send view is both stored in rightText and given the click listener, and both uses share
    // this one lookup.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.user_phone_tv, "field 'userPhoneTv'");
    target.userPhoneTv = finder.castView(view, R.id.user_phone_tv, "field 'userPhoneTv'");
    view = finder.findRequiredView(source, R.id.message_et, "field 'messageEt'");
    target.messageEt = finder.castView(view, R.id.message_et, "field 'messageEt'");
    // The back view only gets a listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the six view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.rightText = null;
    target.image = null;
    target.userNameTv = null;
    target.userPhoneTv = null;
    target.messageEt = null;
  }
}
