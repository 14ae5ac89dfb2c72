package com.talnemex.nongchangapp.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a RecyclerView inside a ScrollView. LinearLayoutManager measures
 * itself automatically (auto-measure is on by default), so a wrap_content RecyclerView given an
 * unbounded height lays out all its rows and takes their full height.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Only the Context constructor exists, so the layout is always vertical and not reversed.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
