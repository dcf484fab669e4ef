/*
 * Backs the brand, series and model pick lists with an alphabetical index. Rows are sorted once in
 * the constructor. getSectionForPosition maps a row to the uppercase first character of its
 * pinyin, and getPositionForSection scans for the first row with that character. Both the row
 * headers and the side bar use that scan.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 品牌（车系、车型）列表，按拼音排序，每个字母的第一行显示该字母；
 * 侧边字母条通过 getPositionForSection 定位
 */
public class CarBrandListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CarBrandBean> beans;

    /**
     * 调用方的列表按拼音就地排序，"不限"（拼音 "0"）排在最前
     */
    public CarBrandListAdapter(Context context, ArrayList<CarBrandBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        // Both full pinyin strings are uppercased before comparing, so case is ignored, and '0'
        // (48) sorts before 'A' (65). Collections.sort is stable, so rows with equal pinyin keep
        // the order they were given in.
        Collections.sort(beans, new Comparator<CarBrandBean>() {
            @Override
            public int compare(CarBrandBean lhs, CarBrandBean rhs) {
                return lhs.getPinyin().toUpperCase().compareTo(rhs.getPinyin().toUpperCase());
            }
        });
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public CarBrandBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_car_brand, null);
            viewHolder.tv_brand_letter = (TextView) convertView.findViewById(R.id.tv_brand_letter);
            viewHolder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // 只在字母的第一行显示字母，"不限"等非字母行不显示
        if (Character.isLetter(section) && position == getPositionForSection(section)) {
            viewHolder.tv_brand_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_brand_letter.setText(String.valueOf((char) section));
        } else {
            viewHolder.tv_brand_letter.setVisibility(View.GONE);
        }
        viewHolder.tv_brand_name.setText(beans.get(position).getCarname());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 拼音首字母（大写）为 section 的第一行，没有则返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top; since the rows are sorted, the first match is the start of
        // that letter's block. Each call may cost a full pass, and getView makes one for every
        // lettered row.
        for (int i = 0; i < beans.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code, so 'a' becomes 65. Each pinyin must be non-empty, because
        // charAt(0) throws otherwise.
        return beans.get(position).getPinyin().toUpperCase().charAt(0);
    }

    class ViewHolder {
        private TextView tv_brand_letter, tv_brand_name;
    }
}
