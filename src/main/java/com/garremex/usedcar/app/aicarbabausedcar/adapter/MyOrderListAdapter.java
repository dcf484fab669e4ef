/*
 * Binds OrderItemBean orders to rows of item_myinfo_order, much like MyOrderList2Adapter but with
 * a price block. Order code, status, car type, licence date, creation time and mileage are always
 * set, while selling price and saving appear only when a selling price exists. Rows are recycled
 * through a ViewHolder tag, and the adapter keeps and mutates the caller's list. Callers must call
 * notifyDataSetChanged after addAll or deleteAll.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.OrderItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyOrderListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<OrderItemBean> beans;

	public MyOrderListAdapter(Context context, ArrayList<OrderItemBean> beans)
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
			convertView = inflater.inflate(R.layout.item_myinfo_order, null);
			viewHolder.tv_myorder_orderCode = (TextView) convertView.findViewById(R.id.tv_myorder_orderCode);
			viewHolder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
			viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			viewHolder.tv_order_mileage = (TextView) convertView.findViewById(R.id.tv_order_mileage);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			viewHolder.tv_order_saveprice = (TextView) convertView.findViewById(R.id.tv_order_saveprice);
			viewHolder.tv_order_createTime = (TextView) convertView.findViewById(R.id.tv_order_createTime);
			viewHolder.image_order_lable = (ImageView) convertView.findViewById(R.id.image_order_lable);
			viewHolder.linear_myinfo_price= (LinearLayout) convertView.findViewById(R.id.linear_myinfo_price);
			viewHolder.tv_myinfo_order_state= (TextView) convertView.findViewById(R.id.tv_myinfo_order_state);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Unlike MyOrderList2Adapter there is no fallback image here; the image path is always
		// appended to the base URL and handed to the loader as is.
		ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + beans.get(position).getImgUrl(), viewHolder.image_order_lable);
		viewHolder.tv_myorder_orderCode.setText("订单号:" + beans.get(position).getOrderCode());
		viewHolder.tv_myinfo_order_state.setText(beans.get(position).getOrderStatus());
		viewHolder.tv_order_name.setText(beans.get(position).getCarTypeName());
		viewHolder.tv_order_time.setText(beans.get(position).getFirstLicenseDate() + "上牌");
		viewHolder.tv_order_createTime.setText("创建时间:"+beans.get(position).getCreateTime());
		// mileage and prices are shown in units of ten thousand
		String sjiachun = beans.get(position).getMiles() + "E-4";
		// Appending "E-4" shifts the decimal point four places, so miles 87654 becomes 8.7654 and
		// rounds half-up to 8.77, shown as "8.77万公里". A null or non-numeric value throws
		// NumberFormatException.
		BigDecimal db = new BigDecimal(sjiachun);
		String mileage = db.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

		viewHolder.tv_order_mileage.setText(mileage + "万公里");
		// The price block is shown only when a selling price exists and is hidden otherwise. The
		// explicit GONE is needed because a recycled row may still be visible from an order that
		// had a price.
		if(beans.get(position).getSellPrice()!=null) {
			viewHolder.linear_myinfo_price.setVisibility(View.VISIBLE);

			// This uses the same ten-thousand scaling as mileage: 158000 gives 15.8 and "¥15.8万".
			// The saving is parsed the same way, so a null saving alongside a non-null price
			// throws NumberFormatException.
			String jiachun = beans.get(position).getSellPrice() + "E-4";
			BigDecimal bd = new BigDecimal(jiachun);
			String price = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

			String jiachun1 = beans.get(position).getSaveMoney() + "E-4";
			BigDecimal bd1 = new BigDecimal(jiachun1);
			String savemoney = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
			viewHolder.tv_order_price.setText("¥" + price + "万");
			viewHolder.tv_order_saveprice.setText("(节省" + savemoney + "万)");
		}else {
			viewHolder.linear_myinfo_price.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the new orders are appended after the existing ones.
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
		private TextView tv_myorder_orderCode, tv_order_name, tv_order_time, tv_order_price, tv_order_saveprice, tv_order_mileage
				, tv_order_createTime,tv_myinfo_order_state;
		private ImageView image_order_lable;
		private LinearLayout linear_myinfo_price;
	}
}
