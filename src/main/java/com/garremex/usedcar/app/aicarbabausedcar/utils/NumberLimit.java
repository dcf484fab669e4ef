/*
 * Attaches a TextWatcher to an EditText that trims any digits typed beyond two places after the
 * first decimal point.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框数字限制
 */
public class NumberLimit {

    /**
     * 小数点后最多两位
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int point = s.toString().indexOf(".");
                // The digits after the point number length - point - 1: "12.3456" gives 7 - 2 - 1
                // = 4 > 2, so the delete from index 5 leaves "12.34". That delete fires
                // afterTextChanged again, which then finds two digits and stops.
                if (point >= 0 && s.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                }
            }
        });
    }
}
