package com.landalia.utils;

import android.content.Context;

/** Language checks of the discover pages. */
public class LanguageUtils {

    public static boolean isChinese(Context context) {
        return Utils.isChinese(context);
    }
}
