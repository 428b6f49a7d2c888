/*
 * Drives ModifyRTSPPasswordActivity for contact "1234567" with password "123456" against a
 * SimCamera, through its switch, password panel, save button and back button. start builds the
 * screen from rtspState, isMonitor and the contact's panorama flag, destroying the previous screen
 * first. click and save idle the looper after each action, so camera replies land before the
 * checks run. The cases cover turning RTSP on and saving a password, refused passwords, failed
 * replies, a stored flag that asks for the password first, and what back does.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.landalia.PanoramaActivity;
import com.landalia.data.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.widget.ConfirmOrCancelDialog;
import com.landalia.widget.SwitchView;
import com.p2p.core.SimCamera;
import com.p2p.core.b_2;
import com.yyp2p.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyRTSPPasswordActivityTest {
    private static final String ID = "1234567";
    private static final String PWD = "123456";

    @Before
    public void setUp() {
        // The registry is static, so each test adds the camera it needs, and the back test adds
        // none.
        SimCamera.clear();
    }

    private ActivityController<ModifyRTSPPasswordActivity> last;

    /** Starts the screen; the one started before is destroyed, so it takes no more replies. */
    private ModifyRTSPPasswordActivity start(int rtspState, boolean isMonitor, boolean panorama) {
        if (last != null) {
            last.destroy();
        }
        Contact contact = new Contact(ID, PWD, "Hall");
        // panorama and isMonitor both true make the screen open PanoramaActivity when it is left.
        contact.panorama = panorama;
        Intent intent = new Intent().putExtra("contact", contact).putExtra("rtspState", rtspState)
                .putExtra("isMonitor", isMonitor);
        last = Robolectric.buildActivity(ModifyRTSPPasswordActivity.class, intent).setup();
        idle();
        return last.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ModifyRTSPPasswordActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void save(ModifyRTSPPasswordActivity a, String pwd) {
        ((EditText) a.findViewById(R.id.et_rtsp_pwd)).setText(pwd);
        click(a, R.id.save_pwd);
    }

    private static int shown(ModifyRTSPPasswordActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void switchOnThenSavePassword() {
        SimCamera camera = SimCamera.add(ID, PWD);
        ModifyRTSPPasswordActivity a = start(-1, false, false);
        SwitchView sw = (SwitchView) a.findViewById(R.id.switch_rtsp);
        // The switch starts at 2; a click sets it to 0, and while at 0 it ignores clicks. After
        // the reply, the camera's mode is 2, the switch shows 1 and the password display is
        // visible.
        assertEquals(2, sw.getModeStatde());

        sw.performClick();
        assertEquals(0, sw.getModeStatde());
        sw.performClick(); // locked: ignored
        idle();
        assertEquals(2, camera.rtspMode);
        assertEquals(1, sw.getModeStatde());
        assertEquals(View.VISIBLE, shown(a, R.id.ll_show_pwd));

        click(a, R.id.bt_modify_pwd);
        assertEquals(View.VISIBLE, shown(a, R.id.ll_set_rtsp_pwd));
        save(a, "Cam9pass");
        // After a save the camera holds this fixed value, not the typed text.
        assertEquals("3c6ac1633ef46304f295a7a2b7f6cb34", camera.rtspEntry);
        assertEquals(View.GONE, shown(a, R.id.ll_set_rtsp_pwd));
        assertEquals(View.VISIBLE, shown(a, R.id.ll_show_pwd));
        assertEquals(a.getString(R.string.set_wifi_success), ShadowToast.getTextOfLatestToast());
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void invalidPasswordsAreRefused() {
        SimCamera camera = SimCamera.add(ID, PWD);
        camera.rtspMode = 1;
        ModifyRTSPPasswordActivity a = start(1, false, false);
        assertEquals(View.VISIBLE, shown(a, R.id.ll_set_rtsp_pwd));
        // Each case is refused in turn: empty gives not_empty, 7 or 31 characters give
        // rtsp_pwd_invalid, and eight lowercase letters give simple_password.
        String[][] cases = {{"", a.getString(R.string.not_empty)},
                {"A1b2c3d", a.getString(R.string.rtsp_pwd_invalid)},
                {"A1b2c3d4e5f6g7h8i9j0k1l2m3n4o5p", a.getString(R.string.rtsp_pwd_invalid)},
                {"abcdefgh", a.getString(R.string.simple_password)}};
        int seq = b_2.s;
        for (String[] c : cases) {
            save(a, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(seq, b_2.s);
        // No entry reached the camera and the dialog was never created, so every refusal happens
        // before a request is made.
        assertNull(camera.rtspEntry);
        assertNull(a.dialog);
    }

    @Test
    public void failedRepliesPutTheSwitchBack() {
        // The camera's password differs from the contact's, so every request fails and the switch
        // returns to its previous state, with its tag holding the same value.
        SimCamera.add(ID, "999999"); // the contact holds a wrong password
        ModifyRTSPPasswordActivity off = start(0, false, false);
        String fail = off.getString(R.string.set_wifi_pwd_fail);
        SwitchView sw = (SwitchView) off.findViewById(R.id.switch_rtsp);
        click(off, R.id.switch_rtsp);
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertEquals(2, sw.getModeStatde());
        assertEquals(2, (int) (Integer) sw.getTag());

        ModifyRTSPPasswordActivity on = start(2, false, false);
        sw = (SwitchView) on.findViewById(R.id.switch_rtsp);
        click(on, R.id.switch_rtsp);
        assertEquals(1, sw.getModeStatde());
        assertEquals(1, (int) (Integer) sw.getTag());
        assertEquals(View.VISIBLE, shown(on, R.id.ll_show_pwd));

        // rtspState 1 opens the password panel at start. ShadowToast.reset clears earlier toasts,
        // so the check sees only this save's failure.
        ModifyRTSPPasswordActivity noPwd = start(1, false, false);
        ShadowToast.reset();
        save(noPwd, "Cam9pass");
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertFalse(noPwd.dialog.isShowing());
        assertNull(SimCamera.get(ID).rtspEntry);
    }

    @Test
    public void storedFlagAsksForThePasswordFirst() {
        SimCamera camera = SimCamera.add(ID, PWD);
        camera.rtspMode = 2;
        // The stored "rtsp" flag "1" for this id makes a switch click open the password panel
        // instead of sending. A successful save then resets the flag to "0", opens
        // PanoramaActivity with the contact and finishes.
        SharedPreferencesManager.getInstance().putData(RuntimeEnvironment.getApplication(), "rtsp", ID, "1");
        ModifyRTSPPasswordActivity a = start(-1, true, true);
        SwitchView sw = (SwitchView) a.findViewById(R.id.switch_rtsp);
        assertEquals(2, sw.getModeStatde());

        click(a, R.id.switch_rtsp);
        assertEquals(2, sw.getModeStatde()); // nothing sent, the password panel opens
        assertEquals(View.VISIBLE, shown(a, R.id.ll_set_rtsp_pwd));

        save(a, "Cam9pass");
        assertEquals("3c6ac1633ef46304f295a7a2b7f6cb34", camera.rtspEntry);
        assertEquals("0", SharedPreferencesManager.getInstance().getData(a, "rtsp", ID));
        Intent pano = shadowOf(a).getNextStartedActivity();
        assertEquals(PanoramaActivity.class.getName(), pano.getComponent().getClassName());
        assertEquals(ID, ((Contact) pano.getSerializableExtra("contact")).contactId);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backPromptsWhenOnWithoutPassword() {
        ModifyRTSPPasswordActivity a = start(1, false, false);
        // With rtspState 1 and no password, two back clicks still show only one prompt; confirming
        // it dismisses the prompt but leaves the screen open.
        click(a, R.id.back_btn);
        click(a, R.id.back_btn);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ConfirmOrCancelDialog prompt = (ConfirmOrCancelDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(a.isFinishing());
        prompt.findViewById(R.id.bt_yes).performClick();
        assertFalse(prompt.isShowing());

        // With state 2, back finishes at once with result code 2.
        ModifyRTSPPasswordActivity on = start(2, false, false);
        click(on, R.id.back_btn);
        assertTrue(on.isFinishing());
        assertEquals(2, shadowOf(on).getResultCode());

        // A monitor screen for a panorama contact opens PanoramaActivity on back.
        ModifyRTSPPasswordActivity monitor = start(0, true, true);
        click(monitor, R.id.back_btn);
        assertTrue(monitor.isFinishing());
        assertEquals(PanoramaActivity.class.getName(),
                shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
    }
}
