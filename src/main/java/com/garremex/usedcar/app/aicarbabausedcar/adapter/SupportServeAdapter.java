/*
 * Binds SupportServeBean items to rows with an icon, a title, a summary and a larger image. Both
 * images are loaded asynchronously through the shared ImageLoader from paths joined to
 * ConstantUrl.BASE_IMAGE_URL. Rows are recycled, and their child views are cached in a ViewHolder
 * stored in the view tag.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SupportServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 提供的服务列表：图标、标题、简介和一张图片
 */
public class SupportServeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read directly on every getCount and getView call; it is not copied, so any change must be
     * followed by notifying the adapter.
     */
    private ArrayList<SupportServeBean> beans;

    public SupportServeAdapter(Context context, ArrayList<SupportServeBean> beans) {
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
        // A new row inflates item_support_serve and stores all four child views in the holder. A
        // recycled row takes them from its tag without another lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_support_serve, null);
            viewHolder.iv_support_icon = (ImageView) convertView.findViewById(R.id.iv_support_icon);
            viewHolder.tv_support_title = (TextView) convertView.findViewById(R.id.tv_support_title);
            viewHolder.tv_support_summary = (TextView) convertView.findViewById(R.id.tv_support_summary);
            viewHolder.iv_support_image = (ImageView) convertView.findViewById(R.id.iv_support_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, so a recycled row never keeps the text or images of
        // the item it last showed.
        SupportServeBean bean = beans.get(position);
        // The icon path is relative: the bean's icon url is appended to the base image URL.
        ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + bean.getIconUrl(), viewHolder.iv_support_icon);
        viewHolder.tv_support_title.setText(bean.getTitle());
        viewHolder.tv_support_summary.setText(bean.getSummary());
        // The main image is built the same way from imgUrl, so both paths must be relative to the
        // same base.
        ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + bean.getImgUrl(), viewHolder.iv_support_image);
        return convertView;
    }

    /**
     * One holder per inflated row, holding both image views and both text views.
     */
    class ViewHolder {
        private ImageView iv_support_icon, iv_support_image;
        private TextView tv_support_title, tv_support_summary;
    }
}
