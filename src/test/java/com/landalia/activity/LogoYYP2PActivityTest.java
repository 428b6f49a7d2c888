/*
 * Checks the splash background image per locale and that, after SPLASH_MILLIS, the splash starts
 * MainActivity and finishes.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.yyp2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LogoYYP2PActivityTest {

    private LogoYYP2PActivity showsSplash(int expectedSplash) {
        ActivityController<LogoYYP2PActivity> controller = Robolectric.buildActivity(LogoYYP2PActivity.class).setup();
        LogoYYP2PActivity splash = controller.get();
        // getCreatedFromResId tells which drawable resource the background bitmap was loaded from.
        BitmapDrawable background = (BitmapDrawable) splash.findViewById(R.id.rl).getBackground();
        assertEquals(expectedSplash, shadowOf(background).getCreatedFromResId());
        return splash;
    }

    @Test
    public void englishSplashThenMainScreen() throws Exception {
        LogoYYP2PActivity splash = showsSplash(R.drawable.log_yyp2p_en);
        // The start task waits in real time, so the test sleeps half a second past SPLASH_MILLIS
        // and then idles the looper to run what the task posted.
        Thread.sleep(LogoStartTask.SPLASH_MILLIS + 500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseSplash() {
        showsSplash(R.drawable.log_yyp2p_1).finish(); // its start task then opens nothing
    }
}
