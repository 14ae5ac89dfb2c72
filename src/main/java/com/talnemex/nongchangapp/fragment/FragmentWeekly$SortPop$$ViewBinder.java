/*
 * Binds SortPop's list field to R.id.list in the popup's inflated view, failing if that id is
 * absent, and clears it on unbind; SortPop binds before its initPop uses list.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FragmentWeekly$SortPop$$ViewBinder<T extends FragmentWeekly.SortPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
