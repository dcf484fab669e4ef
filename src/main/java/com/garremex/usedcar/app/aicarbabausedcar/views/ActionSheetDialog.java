/*
 * Bottom sheet menu built on a Dialog. builder() inflates the layout and creates the dialog, so it
 * must run before setCancelable, setCanceledOnTouchOutside, addSheetItem or show, all of which use
 * the fields it fills. Each addSheetItem appends a centred TextView whose click closes the dialog
 * and then reports the item's position. The cancel view only closes the dialog.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;

/**
 * 底部弹出的选项菜单：builder() 之后逐项 addSheetItem，点选项或取消都会先关闭菜单
 */
public class ActionSheetDialog {

    /**
     * Named text colours for items, each holding a hex string that addSheetItem passes to
     * Color.parseColor.
     */
    public enum SheetItemColor {
        Red("#FD4A2E");

        private String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private LinearLayout ll_action_sheet_items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        ll_action_sheet_items = (LinearLayout) view.findViewById(R.id.ll_action_sheet_items);
        view.findViewById(R.id.tv_action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background plus bottom gravity and full width let the sheet sit
        // flush against the bottom of the screen, sized to its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is the container's child count before this add, so items added to an empty
        // container get 0, 1 and 2 in order.
        final int which = ll_action_sheet_items.getChildCount();
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(Color.parseColor(color.color));
        item.setGravity(Gravity.CENTER);
        // 48 is in dp and is converted by the screen density; at density 2.0 the minimum height is
        // 96 pixels.
        item.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        ll_action_sheet_items.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
