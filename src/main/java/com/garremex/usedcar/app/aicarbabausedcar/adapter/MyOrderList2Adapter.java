/*
 * Binds OrderItemBean orders to rows of item_myinfo_order2, showing order code, status, car type,
 * first licence date, creation time, mileage and a thumbnail. Rows are recycled through a
 * ViewHolder stored as the view's tag. The caller's list is held directly, so addAll and deleteAll
 * change it in place, and the caller must then call notifyDataSetChanged.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.OrderItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyOrderList2Adapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<OrderItemBean> beans;

	public MyOrderList2Adapter(Context context, ArrayList<OrderItemBean> beans)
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_myinfo_order2, null);
			viewHolder.tv_myorder_orderCode = (TextView) convertView.findViewById(R.id.tv_myorder_orderCode2);
			viewHolder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name2);
			viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time2);
			viewHolder.tv_order_mileage = (TextView) convertView.findViewById(R.id.tv_order_mileage2);
			viewHolder.tv_order_createTime = (TextView) convertView.findViewById(R.id.tv_order_createTime2);
			viewHolder.image_order_lable = (ImageView) convertView.findViewById(R.id.image_order_lable2);
			viewHolder.tv_sellorder_subscribe_state= (TextView) convertView.findViewById(R.id.tv_sellorder_subscribe_state);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null, empty or literal "null" image path falls back to default_image2. Setting it
		// explicitly also replaces whatever picture a recycled row still showed.
		if(beans.get(position).getImgUrl()!=null&&!beans.get(position).getImgUrl().equals("")&&!beans.get(position).getImgUrl().equals("null")) {
			ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + beans.get(position).getImgUrl(), viewHolder.image_order_lable);
		}else {
			viewHolder.image_order_lable.setImageResource(R.drawable.default_image2);
		}
		viewHolder.tv_myorder_orderCode.setText("订单号:" + beans.get(position).getOrderCode());
		viewHolder.tv_sellorder_subscribe_state.setText(beans.get(position).getOrderStatus());
		viewHolder.tv_order_name.setText(beans.get(position).getCarTypeName());
		viewHolder.tv_order_time.setText(beans.get(position).getFirstLicenseDate() + "上牌");
		viewHolder.tv_order_createTime.setText("创建时间:"+beans.get(position).getCreateTime());

		// mileage is shown in units of ten thousand kilometres
		String sjiachun = beans.get(position).getMiles() + "E-4";
		// Appending "E-4" to the miles text and parsing it divides by 10,000 without
		// floating-point error: 123456 becomes 12.3456, which rounds half-up to 12.35. doubleValue
		// drops trailing zeros, so 50000 shows as "5.0". A null or non-numeric miles value makes
		// the BigDecimal constructor throw NumberFormatException.
		BigDecimal db = new BigDecimal(sjiachun);
		String mileage = db.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

		viewHolder.tv_order_mileage.setText(mileage + "万公里");

		return convertView;
	}

	/**
	 * A null list is ignored; otherwise entries are appended to the list the adapter was built
	 * with.
	 */
	public void addAll(ArrayList<OrderItemBean> beans)
	{
		if (beans != null)
			this.beans.addAll(beans);
	}

	public void deleteAll()
	{
		beans.clear();
	}

	class ViewHolder
	{
		private TextView tv_myorder_orderCode, tv_order_name, tv_order_time,  tv_order_mileage , tv_order_createTime,tv_sellorder_subscribe_state;
		private ImageView image_order_lable;
	}
}
