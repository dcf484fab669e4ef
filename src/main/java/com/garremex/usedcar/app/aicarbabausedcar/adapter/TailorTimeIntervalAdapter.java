/*
 * Renders a grid of string labels, styling each as selected or normal by the parity of a
 * per-position counter in the group_checked array passed in. getView recycles row views through
 * ViewHolder and restyles the TextView on every call, so what is shown follows the array's current
 * contents.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;

/**
 * 标签的Adapter
 */
public class TailorTimeIntervalAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] strings;
    private Context context;
    /**
     * The constructor replaces these four zeros; the array must have at least as many entries as
     * strings, or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] group_checked = {0, 0, 0, 0};
    int[] group_state = {R.drawable.shape_grid_normal, R.drawable.shape_grid_selected};

    public TailorTimeIntervalAdapter(Context context, String[] strings, int[] group_checked) {
        this.strings = strings;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's array itself is kept, not a copy, so changes the caller makes to it are
        // read on the next getView.
        this.group_checked = group_checked;
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_4, null);
            // The holder caches the TextView, so findViewById runs only when a new row view is
            // inflated.
            mViewHolder.tv_grid_array = (TextView) convertView.findViewById(R.id.tv_grid_array);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        /** 设置背景样式 */
        if (group_checked[position] % 2 == 1) {
            mViewHolder.tv_grid_array.setBackgroundResource(group_state[1]);
            mViewHolder.tv_grid_array.setTextColor(context.getResources().getColor(R.color.C1c9cfd));
        } else {
            // For a non-negative count the entry at this position is even here, so the loop
            // matches at least once and applies the normal style; later matches set the same
            // values again.
            for (int count : group_checked) {
                if (count == 0 || count % 2 == 0) {
                    mViewHolder.tv_grid_array.setBackgroundResource(group_state[0]);
                    mViewHolder.tv_grid_array.setTextColor(context.getResources().getColor(R.color.c999));
                }
            }
        }
        mViewHolder.tv_grid_array.setText(strings[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_grid_array;
    }
}
