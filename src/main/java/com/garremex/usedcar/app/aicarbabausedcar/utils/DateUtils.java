/*
 * Reformats Chinese-style dates into dash form, using two SimpleDateFormat instances built anew on
 * each call.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * "2015年03月01日" 转为 "2015-03-01"；无法解析时原样返回
     */
    public static String formatDate(String date) {
        try {
            // parse(String) only needs a leading match, so "2015年03月01日 10:00" also yields
            // "2015-03-01".
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
