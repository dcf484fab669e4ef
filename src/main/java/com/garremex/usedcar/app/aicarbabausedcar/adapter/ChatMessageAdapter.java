/*
 * Shows chat messages in two row layouts chosen by message type, each with a formatted timestamp
 * and the text. getItemViewType and getViewTypeCount make the ListView recycle rows only within
 * the same type. getView can therefore reuse a convertView without checking which layout it holds.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * FAQ 对话列表：INCOMING（服务端提问）在左，OUTCOMING（用户回答）在右
 */
public class ChatMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChatMessage> mDatas;
    /**
     * One format instance shared by all rows, showing year-month-day plus 24-hour hours and
     * minutes.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ChatMessageAdapter(Context context, List<ChatMessage> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // INCOMING maps to 0, and every other type, including OUTCOMING, maps to 1.
        return mDatas.get(position).getType() == ChatMessage.Type.INCOMING ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1. A
        // smaller count would let the ListView hand back a row of the other layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = mDatas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 两种行的控件 id 相同，同一个 ViewHolder 通用
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.item_chat_incoming, null);
            } else {
                convertView = inflater.inflate(R.layout.item_chat_outgoing, null);
            }
            viewHolder.tv_chat_date = (TextView) convertView.findViewById(R.id.tv_chat_date);
            viewHolder.tv_chat_msg = (TextView) convertView.findViewById(R.id.tv_chat_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_chat_date.setText(df.format(chatMessage.getDate()));
        viewHolder.tv_chat_msg.setText(chatMessage.getMsg());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_chat_date, tv_chat_msg;
    }
}
