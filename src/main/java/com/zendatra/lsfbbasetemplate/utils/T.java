/*
 * Shows short or long toasts; the int overload shows the number itself rather than looking it up
 * as a string resource.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 调用处传入的是错误码，按文字显示
     */
    public static void showShort(Context context, int message) {
        // Converting to a String routes to the CharSequence overload, so 404 shows as "404"
        // instead of being used as a resource id.
        showShort(context, String.valueOf(message));
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
