package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows and the context. Subclasses create and bind the
 * view holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    /**
     * The adapter's own list; addItems copies the given rows into it, so callers can keep and
     * change their lists separately.
     */
    private List<T> mDataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The live list of rows (not a copy).
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public T getItemData(int position) {
        // position must lie in 0..getItemCount()-1, or the list throws IndexOutOfBoundsException.
        return mDataList.get(position);
    }

    /**
     * Appends the rows after the current ones and redraws.
     */
    public void addItems(List<T> list) {
        mDataList.addAll(list);
        // Every row is redrawn, not only the appended ones.
        notifyDataSetChanged();
    }

    public void clearItems() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Only this removal is reported, so the list can animate it. The rows after it move up by
        // one.
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
