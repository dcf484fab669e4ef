/*
 * Binds a list of ExpertBean to ListView rows, each showing a photo loaded by the shared
 * ImageLoader, a name, a title and a summary. getView reuses recycled rows through a ViewHolder
 * kept in the view tag, so the child lookups run once per inflated row. Each row's leave-message
 * button starts LeaveMessageActivity with an empty msgId and that expert's id.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LeaveMessageActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ExpertBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 在线专家列表；"留言"按钮给该专家写一条新留言
 */
public class ExpertListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getCount and getView read it directly, so a caller that
     * changes the list must notify the adapter before the list redraws.
     */
    private ArrayList<ExpertBean> beans;

    public ExpertListAdapter(Context context, ArrayList<ExpertBean> beans) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so item_expert is inflated, its
        // children are looked up once and the holder is stored in the tag. Otherwise the recycled
        // row's tag already holds them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_expert, null);
            viewHolder.iv_expert_image = (ImageView) convertView.findViewById(R.id.iv_expert_image);
            viewHolder.tv_expert_name = (TextView) convertView.findViewById(R.id.tv_expert_name);
            viewHolder.tv_expert_title = (TextView) convertView.findViewById(R.id.tv_expert_title);
            viewHolder.tv_expert_summary = (TextView) convertView.findViewById(R.id.tv_expert_summary);
            viewHolder.bt_expert_leave_message = (Button) convertView.findViewById(R.id.bt_expert_leave_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExpertBean bean = beans.get(position);
        // The bean keeps an image path relative to ConstantUrl.BASE_IMAGE_URL, and the two are
        // joined here. The loader fetches the image asynchronously into the ImageView.
        ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + bean.getImgPath(), viewHolder.iv_expert_image);
        viewHolder.tv_expert_name.setText(bean.getName());
        viewHolder.tv_expert_title.setText(bean.getTitle());
        viewHolder.tv_expert_summary.setText(bean.getSummary());
        // 每次绑定都重设监听，复用的行打开的是当前位置的专家
        viewHolder.bt_expert_leave_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新留言：msgId 为空，expertId 为该专家的 id
                Intent intent = new Intent(context, LeaveMessageActivity.class);
                intent.putExtra("msgId", "");
                // position is final so the anonymous listener can capture it. The bean is looked
                // up when the button is clicked, so the list must still hold that index at that
                // time.
                intent.putExtra("expertId", beans.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; each row view gets one holder, attached with
     * setTag.
     */
    class ViewHolder {
        private ImageView iv_expert_image;
        private TextView tv_expert_name, tv_expert_title, tv_expert_summary;
        private Button bt_expert_leave_message;
    }
}
