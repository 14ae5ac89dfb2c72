package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Base of the single-choice pop-up lists: a list adapter that also remembers which row is
 * selected (the first row at the start).
 */
public abstract class BaseSingleSelectAdapter<T> extends BaseRecyclerAdapter<T> {

    protected LayoutInflater mLayoutInflater;

    /**
     * This is a row index. 0 highlights the first row as soon as rows are added.
     */
    protected int mCurrentSelect = 0;

    public BaseSingleSelectAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    /**
     * Selects the row and redraws, so the old row loses its highlight.
     */
    public void setCurrentSelect(int currentSelect) {
        // Not checked against the rows, so an index with no row leaves every row unhighlighted.
        mCurrentSelect = currentSelect;
        notifyDataSetChanged();
    }
}
