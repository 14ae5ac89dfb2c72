/*
 * Links the avatar and name views of a participant row to its holder: bind finds each view by id
 * in source and casts it to the field's type, and unbind sets both fields back to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class OffLineDetailJoinPersonAdapter$MyViewHolder$$ViewBinder<T extends OffLineDetailJoinPersonAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row layout has no view with this id, the lookup throws, and the quoted field name
    // appears in the message.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.userNameTv = null;
  }
}
