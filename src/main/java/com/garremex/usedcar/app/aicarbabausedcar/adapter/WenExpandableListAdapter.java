/*
 * Lists FAQ questions as expandable groups, each with exactly one child row holding that
 * question's answer. Group and child rows are recycled through holders stored in the view tag.
 * Each group row shows an arrow image chosen from group_state_array by whether the group is
 * expanded.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.bean.QuestionBean;

import java.util.ArrayList;

/**
 * 常见问题：每个问题一组，组下一行解答。展开的组箭头向上，收起的向下
 */
public class WenExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<QuestionBean> beans;
    /**
     * Index 0 is the collapsed (down) arrow and index 1 the expanded (up) arrow, matching the
     * isExpanded ? 1 : 0 choice in getGroupView.
     */
    int[] group_state_array = {R.drawable.group_down, R.drawable.group_up};

    public WenExpandableListAdapter(Context context, ArrayList<QuestionBean> beans, int[] groupChecked) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return beans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has one child, its answer, so the only child position is 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has a single child, the answer string.
        return beans.get(groupPosition).getAnswer();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (every child is at position 0), which fits hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_wen_group, null);
            groupHolder.tv_wen_question = (TextView) convertView.findViewById(R.id.tv_wen_question);
            groupHolder.iv_wen_state = (ImageView) convertView.findViewById(R.id.iv_wen_state);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tv_wen_question.setText(beans.get(groupPosition).getQuestion());
        // The arrow is set on every bind, so a recycled group row never keeps the previous group's
        // arrow state.
        groupHolder.iv_wen_state.setImageResource(group_state_array[isExpanded ? 1 : 0]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_wen_child, null);
            childHolder.tv_wen_answer = (TextView) convertView.findViewById(R.id.tv_wen_answer);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The answer text comes from the bean for the group, not from childPosition.
        childHolder.tv_wen_answer.setText(beans.get(groupPosition).getAnswer());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows are not selectable, so the list reports no child clicks for them.
        return false;
    }

    class GroupHolder {
        private TextView tv_wen_question;
        private ImageView iv_wen_state;
    }

    class ChildHolder {
        private TextView tv_wen_answer;
    }
}
