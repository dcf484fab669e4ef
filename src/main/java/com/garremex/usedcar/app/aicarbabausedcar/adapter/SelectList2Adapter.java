/*
 * Renders a list of strings as text over an underline view. A row is colored in the app color when
 * its entry in a caller-supplied counter array is odd, and in the hint color otherwise. The caller
 * owns that array, so raising an entry by one flips that row between the two styles after
 * notifyDataSetChanged.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;

public class SelectList2Adapter extends BaseAdapter {

    private String[] strings;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Replaced by the constructor's array; that array must be at least as long as strings, or
     * getView indexes past its end.
     */
    private int[] group_checked = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int child_groupId = -1;
    private int child_childId = -1;

    public SelectList2Adapter(Context context, String[] strings, int[] group_checked) {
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
            convertView = inflater.inflate(R.layout.array_item2, null);
            vh.tv_array2 = (TextView) convertView.findViewById(R.id.tv_array2);
            vh.view_fenge = convertView.findViewById(R.id.view_fenge);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //扩充后字体和小划线颜色变化
        if (group_checked[position] % 2 == 1) {
            // An odd count means selected: counts of 1 or 3 get the app color, while 0 or 2 fall
            // to the else branch.
            vh.view_fenge.setBackgroundResource(R.color.app_color);
            vh.tv_array2.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            // Applies the hint color when any entry is zero or even; with non-negative counts this
            // row's own entry matches, so a recycled row loses its selected color.
            for (int count : group_checked) {
                if (count == 0 || count % 2 == 0) {
                    vh.view_fenge.setBackgroundResource(R.color.vehicle_edit_hint);
                    vh.tv_array2.setTextColor(context.getResources().getColor(R.color.vehicle_edit_hint));
                }
            }
        }
        // The text is set on every bind, after styling, so reused views show the current string.
        vh.tv_array2.setText(strings[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_array2;
        View view_fenge;
    }

}
