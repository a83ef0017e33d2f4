/*
 * Error-level logging helpers: every overload ends in the tag-and-message method, which writes
 * only when Config.isDebug is set.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.util.Log;

import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * 日志，只在Config.isDebug时输出
 */
public class LsfbLog {
    private static final String TAG = "LsfbLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Class<?> clazz, String msg) {
        e(clazz.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (Config.isDebug) {
            // String.valueOf logs a null message as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
