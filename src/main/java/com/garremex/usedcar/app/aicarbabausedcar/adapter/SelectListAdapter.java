/*
 * Renders a list of strings as framed text cells. A cell gets the selected frame with white text
 * when its entry in a caller-supplied counter array is odd, and the normal frame with dazi text
 * otherwise. The caller owns the array, so raising an entry by one flips that cell's style once
 * the adapter is notified.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;

public class SelectListAdapter extends BaseAdapter {

    private String[] strings;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Replaced by the constructor's array, which must have at least one entry per string.
     */
    private int[] group_checked = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int child_groupId = -1;
    private int child_childId = -1;

    /**
     * Index 0 is the normal frame and index 1 the selected frame.
     */
    int[] group_state = new int[]{R.drawable.shape_text_frame, R.drawable.shape_text_frame_selected};

    public SelectListAdapter(Context context, String[] strings, int[] group_checked) {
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
            convertView = inflater.inflate(R.layout.array_item, null);
            vh.tv_array = (TextView) convertView.findViewById(R.id.tv_array);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //选中后背景和字体颜色变化
        if (group_checked[position] % 2 == 1) {

            // Odd means selected: a count of 1 gives the selected frame and white text, and a
            // count of 2 goes back to normal.
            vh.tv_array.setBackgroundResource(group_state[1]);
            vh.tv_array.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Resets to the normal style when any entry is zero or even; with non-negative counts
            // this cell's own entry matches, which clears a recycled cell's selected look.
            for (int count : group_checked) {
                if (count == 0 || count % 2 == 0) {
                    vh.tv_array.setBackgroundResource(group_state[0]);
                    vh.tv_array.setTextColor(context.getResources().getColor(R.color.dazi));
                }
            }
        }
        // The label is set on every bind so reused cells show their current string.
        vh.tv_array.setText(strings[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_array;

    }

}
