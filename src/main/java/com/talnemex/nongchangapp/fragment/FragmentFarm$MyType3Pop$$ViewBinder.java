/*
 * Binds the sorting popup's single RecyclerView by the id list and casts it to the field's type.
 * unbind clears that one field.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FragmentFarm$MyType3Pop$$ViewBinder<T extends com.talnemex.nongchangapp.fragment.FragmentFarm.MyType3Pop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
