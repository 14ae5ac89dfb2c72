/*
 * getView binds each TCity to a cell of the layout given in the constructor, reusing cells through
 * ViewHolder. The one listener set by setmOnItemClickListener is called for taps on any cell. The
 * adapter does not look up the city itself, so the listener maps the position back through the
 * list or getItem.
 */
package com.talnemex.nongchangapp.util.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.TCity;

import java.util.List;

/**
 * Hot-city grid of the city picker header: one cell per city, showing its name. A tap on a cell
 * is reported with the cell's position through onItemClickListener.
 */
public class CityAdapter extends ArrayAdapter<TCity> {

    /**
     * This is the layout resource given to the constructor. It is inflated for each new cell and
     * must contain R.id.tv_city.
     */
    private int mResource;
    private onItemClickListener mOnItemClickListener;

    public CityAdapter(Context context, int resource, List<TCity> objects) {
        super(context, resource, objects);
        this.mResource = resource;
    }

    public void setmOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onClickListener(View v, int position);
    }

    /**
     * Recycled cells keep their ViewHolder in the tag, so findViewById runs only when a cell is
     * first inflated.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.cityTv = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cityTv.setText(getItem(position).getCity());
        // A new click listener is set on every bind, because a recycled cell may have shown
        // another position. The final position it captures is the one just bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClickListener(v, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView cityTv;
    }
}
