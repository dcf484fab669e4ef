/*
 * Lists a customer's stored requirements in a dialog, one row per TailorBean, showing brand and
 * model plus a price range. A row is highlighted with the red frame and a state icon when its
 * entry in a caller-supplied counter array is odd. addAll and deleteAll change the same list the
 * adapter reads, and they leave the redraw to the caller.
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

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.TailorBean;

import java.util.ArrayList;

/**
 * 类说明：定制客户选择需求
 */
public class TailorSelectDialogAdapter extends BaseAdapter {
    /**
     * Shared holder field, overwritten on each getView before it is used in that call.
     */
    ViewHolder viewHolder = null;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TailorBean> beans;
    /**
     * Replaced by the constructor's array, which must have an entry for every bean position.
     */
    private int[] group_checked = {0, 0, 0};
    /**
     * Index 0 is the normal frame and index 1 the red selected frame.
     */
    int[] group_state = new int[]{R.drawable.shape_text_frame_normal, R.drawable.shape_text_frame_red};

    public TailorSelectDialogAdapter(Context context, ArrayList<TailorBean> beans, int[] group_checked) {
        this.context = context;
        this.beans = beans;
        this.group_checked = group_checked;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dialog_tailor_replace, null);
            viewHolder.linear_frame_kuang = (LinearLayout) convertView.findViewById(R.id.linear_frame_kuang);
            viewHolder.iv_tailor_item_state = (ImageView) convertView.findViewById(R.id.iv_tailor_item_state);
            viewHolder.tv_list_tailor_brand = (TextView) convertView.findViewById(R.id.tv_list_tailor_brand);
            viewHolder.tv_list_tailor_price = (TextView) convertView.findViewById(R.id.tv_list_tailor_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (group_checked[position] % 2 == 1) {
            // Odd count selects the row: it gets the red frame and the state icon appears; 0 or 2
            // falls to the else branch.
            viewHolder.linear_frame_kuang.setBackgroundResource(group_state[1]);
            viewHolder.iv_tailor_item_state.setVisibility(View.VISIBLE);
        } else {
            // Clears the highlight and hides the icon when any entry is zero or even; with
            // non-negative counts this row's own entry matches.
            for (int count : group_checked) {
                if (count == 0 || count % 2 == 0) {
                    viewHolder.linear_frame_kuang.setBackgroundResource(group_state[0]);
                    viewHolder.iv_tailor_item_state.setVisibility(View.GONE);
                }
            }
        }
        //显示品牌
        if (beans.get(position).getBrandName() == null || beans.get(position).getBrandName().equals("null")
                || beans.get(position).getBrandName().equals("yig")) {
            // Used when the brand name is null, the text "null" or "yig"; otherwise brand and type
            // names are joined by two spaces.
            viewHolder.tv_list_tailor_brand.setText("不限品牌  不限车型");
        } else {
            viewHolder.tv_list_tailor_brand.setText(beans.get(position).getBrandName() + "  " + beans.get(position).getTypeName());
        }
        //显示价格
        if (beans.get(position).getMinMoney().equals("50")) {
            // A minimum of "50" is shown as an open-ended range of 500,000 and above, with no
            // maximum; the minimum must not be null because equals is called on it.
            viewHolder.tv_list_tailor_price.setText("50万以上");
        } else {
            // Other rows show min-max followed by 万; for example 10 and 20 give 10-20万.
            viewHolder.tv_list_tailor_price.setText(beans.get(position).getMinMoney() + "-" + beans.get(position).getMaxMoney() + "万");
        }
        return convertView;
    }

    /**
     * 添加一些数据
     *
     * @param beans
     */
    public void addAll(ArrayList<TailorBean> beans) {
        if (null != beans) {
            // Appends to the list passed to the constructor, which the caller may also hold; a
            // null argument is ignored.
            this.beans.addAll(beans);
        }
    }

    public void deleteAll() {
        // Empties that same shared list; call notifyDataSetChanged afterwards, since neither
        // method does so.
        this.beans.clear();
    }

    class ViewHolder {
        private ImageView iv_tailor_item_state;
        private TextView tv_list_tailor_brand, tv_list_tailor_price;
        private LinearLayout linear_frame_kuang;
    }
}
