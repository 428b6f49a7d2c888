/*
 * Stand-in for a page-view tracker (an analytics service, not rebuilt here):
 * it only logs which page was resumed or paused.
 */
package com.lifecycle.tracker;

import android.app.Activity;
import android.util.Log;

public class PageTracker {
    public static void onResume(Activity activity) {
        Log.d("PageTracker", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("PageTracker", "pause " + activity.getClass().getSimpleName());
    }
}
