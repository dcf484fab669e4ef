/*
 * Splits the view's height into 26 equal slots, draws one letter in each, and maps a touch's y
 * position to a slot. The choose field is shared: onTouchEvent changes it and calls invalidate,
 * and onDraw highlights that slot. The listener and the optional TextView hear only of slot
 * changes, and the TextView is hidden again when the touch ends.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表旁的 A-Z 字母索引：手指按到/滑到某个字母时，在 setTextView 给的 TextView 里显示它，并回调该字母
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前按着的字母下标，-1 表示没有 */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The slot height is a float so the 26 slots fill the view exactly; for example, 520 px
        // gives 20 px each.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1C9CFD") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // The baseline is the slot top plus half of the slot height plus the text size, which
            // roughly centres the text. For example, slot 2 with 20 px slots and 12 px text is
            // drawn at 40 + 16 = 56.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slot comes from the y fraction. For example, y 130 in a 520 px view gives 130 / 520
        // * 26 = 6.5, which truncates to 6. A y past the bottom gives 26 or more, which the range
        // check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            // DOWN, MOVE and any other action except UP and CANCEL land here.
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // The index != choose check means a finger resting on one letter calls the
                // listener only once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP keep arriving here.
        return true;
    }
}
