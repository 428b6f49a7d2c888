/*
 * Checks that LoadingView advances its frame counter on its own timer while started and freezes it
 * after stopAnimation. The test only sleeps and never drains the looper, so the counter is
 * advanced off the main thread. The margins allow for timer jitter: five frame periods need only
 * two frames, and two periods pass after stopping so a tick already in progress can finish before
 * the counter is read. startIndex must then equal the frame modulo 12, e.g. 7 for frame 7 and 2
 * for frame 14.
 */
package com.landalia.wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void framesAdvanceWhileStartedAndStopAfterStop() throws Exception {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
        view.startAnimation();
        Thread.sleep(LoadingAnimationTask.FRAME_MILLIS * 5);
        assertTrue(view.frame >= 2);

        view.stopAnimation();
        Thread.sleep(LoadingAnimationTask.FRAME_MILLIS * 2);
        int stoppedAt = view.frame;
        Thread.sleep(LoadingAnimationTask.FRAME_MILLIS * 3);
        assertEquals(stoppedAt, view.frame);
        assertEquals(stoppedAt % 12, view.startIndex);
    }
}
