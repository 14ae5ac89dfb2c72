package com.talnemex.nongchangapp.util.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.TCity;

import java.util.List;

/**
 * The city list of the picker, sorted by sort letter. The first city of each letter shows that
 * letter above it as a section title.
 */
public class SortAdapter extends BaseAdapter {

    private List<TCity> list;
    private Context mContext;

    public SortAdapter(Context mContext, List<TCity> list) {
        this.mContext = mContext;
        // The list is kept, not copied. It must be sorted by sort letter for each title to show
        // only once.
        this.list = list;
    }

    /**
     * Shows another list (e.g. the search result) in place of the current one.
     */
    public void updateListView(List<TCity> list) {
        // Only the reference changes; the list shown before is left as it was.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across updateListView.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_city, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TCity city = list.get(position);

        // The letter title shows only on the first row of its letter.
        int section = getSectionForPosition(position);
        // getPositionForSection returns the first row with the letter; only that row shows the
        // title.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(city.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(city.getCity());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /**
     * The char value of the first sort letter of the row at position.
     */
    public int getSectionForPosition(int position) {
        // The char value itself: "B..." gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * The position of the first row whose sort letter starts with section (a char value), or -1
     * when no row has it.
     */
    public int getPositionForSection(int section) {
        // A scan from the top, done for each row drawn. A list of n cities can cost up to n
        // comparisons per row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Upper-cased before comparing, so section must be the upper-case char value.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
