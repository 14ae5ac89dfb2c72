/*
 * Assigns the seven views of an order item row to the holder's fields and sets them all back to
 * null on unbind. Each lookup is required, so a layout missing one of these ids fails the bind
 * with a message naming the field. The casts expect a ShapedImageView for childImage and a
 * RoundTextView for button.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class MyOrderChildItemAdapter$MyFarmViewHolder$$ViewBinder<T extends MyOrderChildItemAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_select_img, "field 'childSelectImg'");
    target.childSelectImg = finder.castView(view, R.id.child_select_img, "field 'childSelectImg'");
    view = finder.findRequiredView(source, R.id.child_image, "field 'childImage'");
    target.childImage = finder.castView(view, R.id.child_image, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.child_name, "field 'childName'");
    target.childName = finder.castView(view, R.id.child_name, "field 'childName'");
    view = finder.findRequiredView(source, R.id.jinghanliang, "field 'jinghanliang'");
    target.jinghanliang = finder.castView(view, R.id.jinghanliang, "field 'jinghanliang'");
    view = finder.findRequiredView(source, R.id.child_num, "field 'childNum'");
    target.childNum = finder.castView(view, R.id.child_num, "field 'childNum'");
    // The target type comes from the field, so castView checks that the view with id button is a
    // RoundTextView and reports a wrong type as an error naming the field.
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.child_money, "field 'childMoney'");
    target.childMoney = finder.castView(view, R.id.child_money, "field 'childMoney'");
  }

  @Override public void unbind(T target) {
    target.childSelectImg = null;
    target.childImage = null;
    target.childName = null;
    target.jinghanliang = null;
    target.childNum = null;
    target.button = null;
    target.childMoney = null;
  }
}
