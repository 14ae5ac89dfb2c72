/*
 * Attaches MessageFm4DetailFm to its layout. bind finds the header text and the three message text
 * views by id as required views and casts each into its field. It also routes clicks on the back
 * view to the fragment's onClick.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class MessageFm4DetailFm$$ViewBinder<T extends MessageFm4DetailFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener lets one click through and ignores further ones until the main
    // thread's next pass, so rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four text fields are cleared; the back listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.baseText = null;
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
