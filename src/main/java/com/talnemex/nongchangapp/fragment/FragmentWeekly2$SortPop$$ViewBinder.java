/*
 * Binds the popup's RecyclerView into SortPop.list and nulls it on unbind; this bind must run
 * before SortPop.initPop configures list.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FragmentWeekly2$SortPop$$ViewBinder<T extends FragmentWeekly2.SortPop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
