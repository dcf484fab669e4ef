/*
 * Shows a list of image-and-text rows from ImageMessageBean entries. Each picture is loaded from
 * ConstantUrl.BASE_IMAGE_URL plus the bean's relative image path, and tapping a picture opens
 * PhotoDetailActivity. The adapter keeps the caller's ArrayList itself, so addAll and deleteAll
 * change that same list. getView reads the list by position on every bind and again when a picture
 * is tapped.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PhotoDetailActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ImageMessageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageMessageAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is a package-visible field rather than a local, so each getView call overwrites it; it
	 * only holds the holder of the row currently being bound.
	 */
	ViewHolder viewHolder = null;
	private ArrayList<ImageMessageBean> beans;

	public ImageMessageAdapter(Context context, ArrayList<ImageMessageBean> beans)
	{
		this.context = context;
		this.beans = beans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return beans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return beans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_imagemessage, null);
			viewHolder.image_cardetails_load = (ImageView) convertView.findViewById(R.id.image_cardetails_load);
			viewHolder.tv_details_info= (TextView) convertView.findViewById(R.id.tv_details_info);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on every bind, replacing the one a recycled row carried, so a tap
		// always uses this row's position. The bean is looked up when the tap happens, and the
		// extra holds the path without the base URL.
		viewHolder.image_cardetails_load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context, PhotoDetailActivity.class);
				intent.putExtra("phoneurl", beans.get(position).getImageurl());
				context.startActivity(intent);
			}
		});
		ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL+beans.get(position).getImageurl(),viewHolder.image_cardetails_load);
		viewHolder.tv_details_info.setText(beans.get(position).getMessage());
		return convertView;
	}

	/**
	 * Neither addAll nor deleteAll calls notifyDataSetChanged, so the caller must do that after
	 * changing the list; a null argument is ignored.
	 */
	public void addAll(ArrayList<ImageMessageBean> beans)
	{
		if (beans != null)
		{
			this.beans.addAll(beans);
		}
	}

	public void deleteAll()
	{
		beans.clear();
	}

	class ViewHolder
	{
		private ImageView image_cardetails_load;
		private TextView tv_details_info;
	}
}
