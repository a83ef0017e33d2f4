/*
 * Debounces clicks with one static timestamp, so every caller shares the same window.
 */
package com.zendatra.lsfbbasetemplate.utils.valid;

/**
 * 防止重复点击
 */
public class Valid {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次有效点击不到INTERVAL毫秒时返回true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks leave the timestamp alone: with clicks at 1000, 1300 and 1600 ms, the
        // second returns true and the third returns false.
        if (time - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
