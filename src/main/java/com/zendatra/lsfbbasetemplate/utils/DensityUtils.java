/*
 * Converts dp values to whole pixels for the current screen density.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds: 3 dp at density 1.5 gives 4.5, which becomes 5.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
