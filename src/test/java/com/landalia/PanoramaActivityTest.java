/*
 * Checks that PanoramaActivity, opened for a contact with connectType 0, sends UnityPlayer a
 * sphere show mode and a start-preview message during setup, and a stop-preview message when
 * paused.
 */
package com.landalia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.landalia.data.Contact;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PanoramaActivityTest {

    @Test
    public void startsThePreviewAndStopsItOnLeaving() {
        // messages is static and survives across tests, so it is cleared here to make the indices
        // below count from this activity.
        UnityPlayer.messages.clear();
        Intent intent = new Intent().putExtra("contact", new Contact("1234567", "123456", "Hall"))
                .putExtra("connectType", 0);
        ActivityController<PanoramaActivity> controller =
                Robolectric.buildActivity(PanoramaActivity.class, intent).setup();
        assertEquals(Arrays.asList("Manager.SetShowMode(PM_SPHERE)", "Manager.StartPreview()"),
                UnityPlayer.messages);
        controller.pause();
        // Index 2 is the first slot after the two setup messages, so pause must add its message
        // directly after them.
        assertEquals("Manager.StopPreview()", UnityPlayer.messages.get(2));
    }
}
