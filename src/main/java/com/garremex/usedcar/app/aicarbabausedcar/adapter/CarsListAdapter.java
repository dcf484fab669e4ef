/*
 * Binds car beans to item_cars_list rows. The image is loaded by ImageLoader from BASE_IMAGE_URL
 * plus the bean's path, and mileage and price are scaled from raw numbers into units of ten
 * thousand. Rows are read from the list held by reference, so addAll and any caller edits change
 * what getView shows.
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
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 在售车辆列表；传入的列表按引用保存，addAll 追加到调用方的列表里
 */
public class CarsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<CarsBean> beans;

    /**
     * 第三个参数调用方都传 false，未使用
     */
    public CarsListAdapter(Context context, ArrayList<CarsBean> beans, boolean flag) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_cars_list, null);
            viewHolder.iv_cars_image = (ImageView) convertView.findViewById(R.id.iv_cars_image);
            viewHolder.tv_cars_name = (TextView) convertView.findViewById(R.id.tv_cars_name);
            viewHolder.tv_cars_time = (TextView) convertView.findViewById(R.id.tv_cars_time);
            viewHolder.tv_cars_mileage = (TextView) convertView.findViewById(R.id.tv_cars_mileage);
            viewHolder.tv_cars_price = (TextView) convertView.findViewById(R.id.tv_cars_price);
            viewHolder.tv_cars_new = (TextView) convertView.findViewById(R.id.tv_cars_new);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarsBean bean = beans.get(position);
        ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + bean.getImgUrl(), viewHolder.iv_cars_image);
        viewHolder.tv_cars_name.setText(bean.getCarTypeName());
        viewHolder.tv_cars_time.setText(bean.getFirstLicenseDate() + "上牌");
        // 里程和价格以万为单位，保留两位小数
        String mileage = new BigDecimal(bean.getMiles() + "E-4").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        viewHolder.tv_cars_mileage.setText(mileage + "万公里");
        // The price uses the same scaling: 235000 becomes 23.50, which prints as ¥23.5万.
        String price = new BigDecimal(bean.getSellPrice() + "E-4").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        viewHolder.tv_cars_price.setText("¥" + price + "万");
        // The badge is set to GONE explicitly when isExNewCar is false, so a recycled row does not
        // keep a badge from an earlier car.
        viewHolder.tv_cars_new.setVisibility(bean.isExNewCar() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * This does not call notifyDataSetChanged; the caller must, for new rows to appear. A null
     * argument is ignored.
     */
    public void addAll(ArrayList<CarsBean> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }

    class ViewHolder {
        private ImageView iv_cars_image;
        private TextView tv_cars_name, tv_cars_time, tv_cars_mileage, tv_cars_price, tv_cars_new;
    }
}
