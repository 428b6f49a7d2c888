/*
 * Both methods pass straight through to the Utils methods of the same name and add nothing of
 * their own.
 */
package com.landalia.utils;

import android.content.Context;

/** Screen density and locale helpers. */
public class DensityUtil {
    public static boolean isChinese(Context context) {
        return Utils.isChinese(context);
    }

    public static int dip2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }
}
