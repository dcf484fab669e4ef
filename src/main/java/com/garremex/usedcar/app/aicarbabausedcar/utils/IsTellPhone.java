package com.garremex.usedcar.app.aicarbabausedcar.utils;

/**
 * 手机号校验：大陆 11 位手机号，以 13、14、15、17、18 开头
 */
public class IsTellPhone {

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[34578]\\d{9}");
    }
}
