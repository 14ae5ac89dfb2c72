/*
 * Wires the views of a NameFragment layout to the fragment's fields and sends clicks to its
 * onClick. bind looks up each view by id in source and casts it into the matching field. For
 * right_text, back, sex_boy_rl and sex_girl_rl it attaches a debouncing listener that passes the
 * clicked view to target.onClick. unbind clears the seven view fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class NameFragment$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.NameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent, so
    // every lookup here requires the layout to contain that view.
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    // right_text is both stored in a field and given a listener, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.name_ll, "field 'nameLl'");
    target.nameLl = finder.castView(view, R.id.name_ll, "field 'nameLl'");
    view = finder.findRequiredView(source, R.id.sex_ll, "field 'sexLl'");
    target.sexLl = finder.castView(view, R.id.sex_ll, "field 'sexLl'");
    view = finder.findRequiredView(source, R.id.boy_img, "field 'boyImg'");
    target.boyImg = finder.castView(view, R.id.boy_img, "field 'boyImg'");
    view = finder.findRequiredView(source, R.id.girl_img, "field 'girlImg'");
    target.girlImg = finder.castView(view, R.id.girl_img, "field 'girlImg'");
    // back and the two sex rows are looked up only for their listeners; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_boy_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_girl_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the listeners set in bind stay on the views and still
    // capture target.
    target.baseText = null;
    target.rightText = null;
    target.nameTv = null;
    target.nameLl = null;
    target.sexLl = null;
    target.boyImg = null;
    target.girlImg = null;
  }
}
