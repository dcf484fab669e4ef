/*
 * Shows each AnswerBean's answer text as one cell, reusing cells through a ViewHolder in the view
 * tag. getItem returns the AnswerBean itself, so the caller's click handler can read its skip and
 * view type.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.AnswerBean;

import java.util.ArrayList;

/**
 * FAQ 对话的可选回答，每个回答一格；点击由调用方处理
 */
public class FAQSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AnswerBean> beans;

    public FAQSelectAdapter(Context context, ArrayList<AnswerBean> beans) {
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
        // Inflates item_faq_select only when no recycled view is passed in; a recycled view
        // already carries its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_faq_select, null);
            viewHolder.tv_faq_select = (TextView) convertView.findViewById(R.id.tv_faq_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the answer text is displayed; the other fields stay on the bean that getItem
        // returns.
        viewHolder.tv_faq_select.setText(beans.get(position).getAnswer());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_faq_select;
    }
}
