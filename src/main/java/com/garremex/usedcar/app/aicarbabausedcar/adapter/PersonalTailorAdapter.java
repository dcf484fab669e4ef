/*
 * Lists TailorBean entries as rows, each with a brand-and-type title, a matching-car count and a
 * details link. The link starts PersonalTailorDetailsActivity with the entry's id as "seekId".
 * Rows reuse a ViewHolder stored in the view tag. The adapter keeps the caller's list, which
 * addAll and deleteAll modify without notifying the view.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.TailorBean;

import java.util.ArrayList;

public class PersonalTailorAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TailorBean> beans;

	public PersonalTailorAdapter(Context context, ArrayList<TailorBean> beans)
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
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_person_tailor, null);
			viewHolder.tv_tailor_title = (TextView) convertView.findViewById(R.id.tv_tailor_title);
			viewHolder.tv_tailor_suitable = (TextView) convertView.findViewById(R.id.tv_tailor_suitable);
			viewHolder.tv_tailor_see_details = (TextView) convertView.findViewById(R.id.tv_tailor_see_details);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A brand name equal to the text "null" is treated as no brand filter and shows the
		// unrestricted-brand, unrestricted-model title. A brand name that is actually null would
		// throw NullPointerException here.
		if(beans.get(position).getBrandName().equals("null")){
			viewHolder.tv_tailor_title.setText("不限品牌  不限车型");
		}else{
			viewHolder.tv_tailor_title.setText(beans.get(position).getBrandName() + "  " + beans.get(position).getTypeName());
		}

		viewHolder.tv_tailor_suitable.setText(beans.get(position).getCarCount());
		// The listener is replaced on every bind so recycled rows open the entry at their current
		// position; the id is read when the tap happens.
		viewHolder.tv_tailor_see_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context, PersonalTailorDetailsActivity.class);
				intent.putExtra("seekId",beans.get(position).getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * A null argument is ignored; otherwise entries are appended to the list held since
	 * construction.
	 */
	public void addAll(ArrayList<TailorBean> beans)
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
		private TextView tv_tailor_title, tv_tailor_suitable, tv_tailor_see_details;
	}
}
