/*
 * Stand-in for the hdl logger library (not served by any registry). Issue 4 needs only the two
 * members WebFragment calls; issue 9 owns the full logger, which replaces this file on merge.
 */
package com.hdl.a;

import android.util.Log;

public class a_2 {
    private static final String TAG = "hdl";

    public static void a(String msg) {
        Log.e(TAG, msg);
    }

    public static void c(String msg) {
        Log.d(TAG, msg);
    }
}
