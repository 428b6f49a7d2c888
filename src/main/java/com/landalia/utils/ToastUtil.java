package com.landalia.utils;

import android.content.Context;

/** Toast helper of the playback screen. */
public class ToastUtil {
    public static void show(Context context, int resId) {
        T.showShort(context, resId);
    }
}
