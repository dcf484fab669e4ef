/*
 * Renders the price-range options as grid cells. A cell gets the selected drawable and C1c9cfd
 * text when its entry in a caller-supplied counter array is odd, and the normal drawable with c999
 * text otherwise. The caller owns the counters and triggers a redraw to change selection.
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
 * 定制客户选择价格
 */
public class TailorPriceIntervalAdapter extends BaseAdapter {

    private String[] strings;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Replaced by the constructor's array; it needs one entry per string, or getView reads past
     * its end.
     */
    private int[] group_checked = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Index 0 is the normal cell background and index 1 the selected one.
     */
    int[] group_state = new int[]{R.drawable.shape_grid_normal, R.drawable.shape_grid_selected};

    public TailorPriceIntervalAdapter(Context context, String[] strings, int[] group_checked) {
        this.strings = strings;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_4, null);
            vh.tv_grid_array = (TextView) convertView.findViewById(R.id.tv_grid_array);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //选中后背景和字体颜色变化
        if (group_checked[position] % 2 == 1) {

            // Odd means selected: a count of 1 or 3 gets the selected look, while 0 or 2 stays
            // normal.
            vh.tv_grid_array.setBackgroundResource(group_state[1]);
            vh.tv_grid_array.setTextColor(context.getResources().getColor(R.color.C1c9cfd));
        } else {
            // Resets to the normal style when any entry is zero or even; for non-negative counts
            // this cell's own entry matches, so a recycled cell loses its highlight.
            for (int count : group_checked) {
                if (count == 0 || count % 2 == 0) {
                    vh.tv_grid_array.setBackgroundResource(group_state[0]);
                    vh.tv_grid_array.setTextColor(context.getResources().getColor(R.color.c999));
                }
            }
        }
        // The label is set on every bind so reused cells show their current string.
        vh.tv_grid_array.setText(strings[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_grid_array;

    }

}
