/*
 * Runs on a background thread, sleeps SPLASH_MILLIS, then on the UI thread starts MainActivity and
 * finishes the splash activity.
 */
package com.landalia.activity;

import android.content.Intent;

/** After a short splash, opens the home screen and closes the splash. */
public class LogoStartTask implements Runnable {
    static final long SPLASH_MILLIS = 1500;
    private final LogoYYP2PActivity activity;

    public LogoStartTask(LogoYYP2PActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_MILLIS);
        } catch (InterruptedException e) {
            // An interrupt cancels the switch entirely, so the splash stays open.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the start when the splash is already closing, for example when the user
                // backed out during the 1500 ms wait.
                if (activity.isFinishing()) {
                    return;
                }
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
    }
}
