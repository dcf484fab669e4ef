/*
 * Lists the user's left messages, one row per ReplyBean, showing the question and its creation
 * time. A flag fixed at construction picks one of two footers for every row. It shows either the
 * expert's name, answer and reply time, or an update link that opens LeaveMessageActivity for that
 * message's id. Views are recycled through a ViewHolder kept in each row's tag.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LeaveMessageActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ReplyBean;

import java.util.ArrayList;

public class ReplyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReplyBean> beans;
    /**
     * True shows the answer block and hides the update link on all rows; false does the reverse.
     */
    boolean showAnswer;

    public ReplyAdapter(Context context, ArrayList<ReplyBean> beans, boolean showAnswer) {
        this.context = context;
        this.beans = beans;
        this.showAnswer = showAnswer;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor; the adapter holds that same reference, so
        // later changes to it show once the adapter is notified.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_myleave_message, null);
            viewHolder.linear_myleave_line1 = (LinearLayout) convertView.findViewById(R.id.linear_myleave_line1);
            viewHolder.linear_myleave_line2 = (LinearLayout) convertView.findViewById(R.id.linear_myleave_line2);
            viewHolder.tv_myleave_question = (TextView) convertView.findViewById(R.id.tv_myleave_question);
            viewHolder.tv_myleave_createTime = (TextView) convertView.findViewById(R.id.tv_myleave_createTime);
            viewHolder.tv_myleave_expertName = (TextView) convertView.findViewById(R.id.tv_myleave_expertName);
            viewHolder.tv_myleave_answer = (TextView) convertView.findViewById(R.id.tv_myleave_answer);
            viewHolder.tv_myleave_reTime = (TextView) convertView.findViewById(R.id.tv_myleave_reTime);
            viewHolder.tv_myleave_update = (TextView) convertView.findViewById(R.id.tv_myleave_update);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Texts are set on every bind because a recycled row still holds the previous item's
        // values.
        viewHolder.tv_myleave_question.setText(beans.get(position).getQuestion());
        viewHolder.tv_myleave_createTime.setText(beans.get(position).getCreateTime());
        if (showAnswer) {
            // Both visibilities are set on each bind so a recycled row cannot keep the other
            // footer.
            viewHolder.linear_myleave_line1.setVisibility(View.VISIBLE);
            viewHolder.linear_myleave_line2.setVisibility(View.GONE);
            // Appends a fixed Chinese suffix so the line reads as the named expert's reply; a null
            // name is printed as the text null.
            viewHolder.tv_myleave_expertName.setText(beans.get(position).getExpertName() + "的回复");
            viewHolder.tv_myleave_answer.setText(beans.get(position).getAnswer());
            viewHolder.tv_myleave_reTime.setText(beans.get(position).getReTime());
        } else {
            viewHolder.linear_myleave_line1.setVisibility(View.GONE);
            viewHolder.linear_myleave_line2.setVisibility(View.VISIBLE);
            // A new listener per bind captures this row's position, so a recycled view opens the
            // message it now shows.
            viewHolder.tv_myleave_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LeaveMessageActivity.class);
                    // Passes the selected row's message id along with an empty expertId extra.
                    intent.putExtra("msgId", beans.get(position).getId());
                    intent.putExtra("expertId", "");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }


    class ViewHolder {
        private LinearLayout linear_myleave_line1, linear_myleave_line2;
        private TextView tv_myleave_question, tv_myleave_createTime, tv_myleave_expertName, tv_myleave_answer, tv_myleave_reTime, tv_myleave_update;
    }
}
