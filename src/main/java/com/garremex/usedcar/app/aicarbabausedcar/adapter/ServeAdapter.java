/*
 * Displays each ServeBean's service name in one grid cell and reuses recycled cells through a
 * ViewHolder in the view tag. getItem returns the bean itself.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ServeBean;

import java.util.ArrayList;

/**
 * 车详情的服务表格，每格一个服务名称
 */
public class ServeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; changing it requires notifying the adapter so the grid re-reads getCount.
     */
    private ArrayList<ServeBean> beans;

    public ServeAdapter(Context context, ArrayList<ServeBean> beans) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates item_serve and looks up its text view only for a new cell. A recycled cell
        // reuses the holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_serve, null);
            viewHolder.tv_serve_name = (TextView) convertView.findViewById(R.id.tv_serve_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the service name is shown; nothing else from the bean reaches the cell.
        viewHolder.tv_serve_name.setText(beans.get(position).getServeName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_serve_name;
    }
}
