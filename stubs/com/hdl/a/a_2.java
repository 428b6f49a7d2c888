/*
 * Stand-in for a small logger library (not served by any registry): a() logs errors, b() info,
 * c() debug, and c(fileName, msg) also appends the line to that file in the app's files folder.
 */
package com.hdl.a;

import android.util.Log;

import com.landalia.global.MyApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class a_2 {
    private static final String TAG = "hdl";

    public static void a(String msg) {
        Log.e(TAG, msg);
    }

    public static void a(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void b(String msg) {
        Log.i(TAG, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String msg) {
        Log.d(TAG, msg);
    }

    /** Logs msg and appends it as a line to fileName in the app's files folder. */
    public static synchronized void c(String fileName, String msg) {
        Log.d(TAG, msg);
        try (FileWriter out = new FileWriter(new File(MyApp.app.getFilesDir(), fileName), true)) {
            out.write(System.currentTimeMillis() + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + fileName, e);
        }
    }
}
