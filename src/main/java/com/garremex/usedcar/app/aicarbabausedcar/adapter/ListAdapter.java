/*
 * Renders a String array as one-line rows, showing only the part before the first comma. getItem
 * still returns the full entry, so a caller that picks a city gets both the name and the code.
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
 * 单行文字列表（年份、月份、城市）；城市条目为 "名称,编码"，只显示名称
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is either plain text or "name,code". Only the name is drawn.
     */
    private String[] strings;

    public ListAdapter(Context context, String[] strings) {
        this.context = context;
        this.strings = strings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public String getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list, null);
            viewHolder.tv_list_item = (TextView) convertView.findViewById(R.id.tv_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Splitting on ',' keeps the first piece: "A,1" shows "A", and an entry with no comma
        // shows in full.
        viewHolder.tv_list_item.setText(strings[position].split(",")[0]);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_list_item;
    }
}
