/*
 * Supplies a single list row holding a buy tab, a sell tab and an expandable list of questions,
 * with the buy questions shown on each bind. Tapping a tab recolors both tabs and swaps in a new
 * WenExpandableListAdapter over the buy or sell beans, each paired with its own click-counter
 * array, then expands every group. Group clicks raise that tab's counter and refresh the list
 * adapter. The counters are fields of this adapter, so they survive tab switches and rebinds. The
 * tab handler writes through the shared viewHolder field, so it acts on whichever row was bound
 * last.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.QuestionBean;
import com.garremex.usedcar.app.aicarbabausedcar.views.CustomExpandableLV;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
    /**
     * Assigned on every getView and read by ViewHolder.onClick; since getCount returns 1 there is
     * only one row, so it refers to that row's holder.
     */
    ViewHolder viewHolder = null;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<QuestionBean> buybeans;
    private ArrayList<QuestionBean> sellbeans;
    /**
     * Per-group click counters for the buy list, indexed by group position, so the buy list can
     * have at most 24 groups; each starts at 1, an odd value.
     */
    private int[] group_checked1 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Separate counters for the sell list so each tab keeps its own counts; the same limit of 24
     * groups applies.
     */
    private int[] group_checked2 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    public QuestionAdapter(Context context, ArrayList<QuestionBean> buybeans, ArrayList<QuestionBean> sellbeans) {
        this.context = context;
        this.buybeans = buybeans;
        this.sellbeans = sellbeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row only: both tabs and the whole question list live inside it, so the outer list
        // never holds more than one item.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole buy list for any position, since position 0 is the only one.
        return buybeans;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_help_buy_sell, null);
            viewHolder.help_support_expandablelistview =
                    (CustomExpandableLV) convertView.findViewById(R.id.help_support_expandablelistview);
            viewHolder.tv_buy_question = (TextView) convertView.findViewById(R.id.tv_buy_question);
            viewHolder.tv_sell_question = (TextView) convertView.findViewById(R.id.tv_sell_question);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder itself handles clicks on both tabs; registering again on a rebind replaces
        // the earlier listener.
        viewHolder.tv_buy_question.setOnClickListener(viewHolder);
        viewHolder.tv_sell_question.setOnClickListener(viewHolder);
        // Every bind builds a new adapter over the buy questions and group_checked1, whichever tab
        // was chosen before the rebind.
        WenExpandableListAdapter expandableListAdapter = new WenExpandableListAdapter(context, buybeans, group_checked1);
        viewHolder.help_support_expandablelistview.setAdapter(expandableListAdapter);
        viewHolder.help_support_expandablelistview.setGroupIndicator(null);
        viewHolder.help_support_expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Counts clicks on a group; the list adapter draws the arrow from isExpanded.
                // Returning false keeps the default expand/collapse toggle.
                group_checked1[groupPosition]++;
                expandableListAdapter.notifyDataSetChanged();
                return false;
            }
        });
        // Expands groups 0 to size minus 1 after the adapter is set; with 3 buy questions, groups
        // 0, 1 and 2 open, and an empty list expands nothing.
        for (int i = 0; i < buybeans.size(); i++) {
            viewHolder.help_support_expandablelistview.expandGroup(i);
        }
        return convertView;
    }

    /**
     * Acts as the click handler for the two tabs; it reaches the tab views through the outer
     * viewHolder field, not through this instance.
     */
    class ViewHolder implements View.OnClickListener {
        private CustomExpandableLV help_support_expandablelistview;
        private TextView tv_buy_question, tv_sell_question;

        @Override
        public void onClick(View v) {
            // Chooses the action by the clicked view's id; any other id does nothing.
            switch (v.getId()) {
                case R.id.tv_buy_question:
                    // Marks buy as active (white text on the app color) and sell as inactive (dazi
                    // text on white) before the list is swapped.
                    viewHolder.tv_buy_question.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tv_buy_question.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                    viewHolder.tv_sell_question.setTextColor(context.getResources().getColor(R.color.dazi));
                    viewHolder.tv_sell_question.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Reuses group_checked1, so counts raised before switching to the sell tab are
                    // still there on return.
                    final WenExpandableListAdapter expandableListAdapter = new WenExpandableListAdapter(context, buybeans, group_checked1);
                    viewHolder.help_support_expandablelistview.setAdapter(expandableListAdapter);
                    viewHolder.help_support_expandablelistview.setGroupIndicator(null);
                    viewHolder.help_support_expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            group_checked1[groupPosition]++;
                            expandableListAdapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                    for (int i = 0; i < buybeans.size(); i++) {
                        viewHolder.help_support_expandablelistview.expandGroup(i);
                    }
                    break;
                case R.id.tv_sell_question:
                    viewHolder.tv_buy_question.setTextColor(context.getResources().getColor(R.color.dazi));
                    viewHolder.tv_buy_question.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder.tv_sell_question.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tv_sell_question.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                    // Sell tab: the same steps as the buy case, but over sellbeans and
                    // group_checked2.
                    final WenExpandableListAdapter expandableListAdapter1 = new WenExpandableListAdapter(context, sellbeans, group_checked2);
                    viewHolder.help_support_expandablelistview.setAdapter(expandableListAdapter1);
                    viewHolder.help_support_expandablelistview.setGroupIndicator(null);
                    viewHolder.help_support_expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            group_checked2[groupPosition]++;
                            expandableListAdapter1.notifyDataSetChanged();
                            return false;
                        }
                    });
                    // Opens every sell group, counted from sellbeans rather than from the buy
                    // list.
                    for (int i = 0; i < sellbeans.size(); i++) {
                        viewHolder.help_support_expandablelistview.expandGroup(i);
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
