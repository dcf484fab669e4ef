/*
 * Adapts a list of key/value beans to item_car_message rows, one row per bean in list order. The
 * list is held by reference, so edits the caller makes appear once the list view is refreshed.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarInfoBean;

import java.util.ArrayList;

/**
 * 车详情的车辆信息表格，每格一个名称和值
 */
public class CarMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CarInfoBean> beans;

    public CarMessageAdapter(Context context, ArrayList<CarInfoBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so ids do not stay with a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Its two text views are
        // cached in a ViewHolder tag, so reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_car_message, null);
            viewHolder.tv_car_message_key = (TextView) convertView.findViewById(R.id.tv_car_message_key);
            viewHolder.tv_car_message_value = (TextView) convertView.findViewById(R.id.tv_car_message_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_car_message_key.setText(beans.get(position).getKey());
        viewHolder.tv_car_message_value.setText(beans.get(position).getValue());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_car_message_key, tv_car_message_value;
    }
}
