/*
 * matches() must fit the whole string, so spaces, a country prefix or extra digits all fail.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

/**
 * 手机号校验：大陆 11 位手机号，以 13 至 19 开头
 */
public class IsTellPhone {

    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
