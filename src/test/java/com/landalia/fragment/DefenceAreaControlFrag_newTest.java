/*
 * Hosts DefenceAreaControlFrag_new in a bare FragmentActivity, with a Contact in its arguments,
 * and checks its expandable list of defence zones against a SimCamera. zone() builds a fresh child
 * view from the adapter on each call, so every read reflects the fragment's current state. Within
 * a zone view, child 2 is the box whose checked state shows a learned code and whose alpha shows
 * the sensor switch; children 3 and 4 start learning and clearing behind a confirm dialog. Names
 * and numbers typed in the zone dialog are kept in the defence_area preferences and read back by a
 * new fragment.
 */
package com.landalia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.data.Contact;
import com.p2p.core.SimCamera;
import com.yyp2p.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class DefenceAreaControlFrag_newTest {
    private FragmentActivity activity;
    private DefenceAreaControlFrag_new fragment;

    @Before
    public void setUp() {
        // Clears the shared static cameras so each test sets up only its own.
        SimCamera.clear();
    }

    private void open(Contact contact) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new DefenceAreaControlFrag_new();
        Bundle args = new Bundle();
        args.putSerializable("contact", contact);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, and idle then runs the camera replies it asked
        // for.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LinearLayout zone(int group, int item) {
        // A null convertView makes the adapter build a new view each time, so nothing stale is
        // read.
        return (LinearLayout) fragment.adapter.getChildView(group, item, false, null, fragment.listView);
    }

    private boolean learned(int group, int item) {
        return ((CheckBox) zone(group, item).getChildAt(2)).isChecked();
    }

    private boolean switchedOn(int group, int item) {
        // A switched-off sensor shows a dimmed box, so any alpha other than 1 counts as off.
        return zone(group, item).getChildAt(2).getAlpha() == 1f;
    }

    private String text(int group, int item, int index) {
        return ((TextView) zone(group, item).getChildAt(index)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void nameZone(String name, int numberView) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.rl_et).performClick();
        dialog.findViewById(numberView).performClick();
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();
        // The dialog must close after bt_ok even when the name is refused, as a blank name is.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsLearnsAndClearsTheCamerasZones() {
        SimCamera camera = SimCamera.add("7001", "123");
        // The codes set in groups 0 and 3 should show as learned; zone 3,5 is also switched off.
        camera.defenceCodes[0][2] = 1;
        camera.defenceCodes[3][5] = 1;
        camera.sensorSwitches[3][5] = 0;
        open(new Contact("7001", "123", "cam"));
        assertEquals(9, fragment.listView.getExpandableListAdapter().getGroupCount());
        assertTrue(learned(0, 2));
        assertFalse(learned(0, 3));
        assertTrue(learned(3, 5));
        assertFalse(switchedOn(3, 5));
        assertTrue(switchedOn(0, 2));

        // Child 3 starts learning; once confirmed, the camera stores code 1 for zone 1,4.
        zone(1, 4).getChildAt(3).performClick();
        confirm();
        assertEquals(1, camera.defenceCodes[1][4]);
        assertTrue(learned(1, 4));

        // Child 4 clears the code: zone 0,2 loses its code while zone 1,4 keeps its own.
        zone(0, 2).getChildAt(4).performClick();
        confirm();
        assertEquals(0, camera.defenceCodes[0][2]);
        assertFalse(learned(0, 2));
        assertTrue(learned(1, 4));

        // Removing the fragment sends a CONTROL_BACK broadcast as the last broadcast.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        idle();
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.yyp2p.CONTROL_BACK", last.getAction());
    }

    @Test
    public void aTapOnAZonesBoxSwitchesItsSensorOffAndOn() {
        SimCamera camera = SimCamera.add("7001", "123");
        open(new Contact("7001", "123", "cam"));
        // Tapping the box toggles only this zone's switch in the camera, from 1 to 0 and back,
        // while neighbour 2,5 stays on.
        zone(2, 6).getChildAt(2).performClick();
        idle();
        assertEquals(0, camera.sensorSwitches[2][6]);
        assertFalse(switchedOn(2, 6));
        assertTrue(switchedOn(2, 5));
        zone(2, 6).getChildAt(2).performClick();
        idle();
        assertEquals(1, camera.sensorSwitches[2][6]);
        assertTrue(switchedOn(2, 6));
    }

    @Test
    public void nameDialogKeepsNameAndNumberPerZoneButNoEmptyName() {
        SimCamera.add("7001", "123");
        open(new Contact("7001", "123", "cam"));
        zone(2, 3).performClick();
        // tv_yzw2 gives the number 2. Zone 2,3 then shows the name and 2, while zone 2,4 still
        // shows its default label 5 and Not set.
        nameZone("Front door", R.id.tv_yzw2);
        assertEquals("Front door", text(2, 3, 0));
        assertEquals("2", text(2, 3, 1));
        assertEquals("5", text(2, 4, 0));
        assertEquals("Not set", text(2, 4, 1));

        zone(2, 4).performClick();
        // A blank name is refused: nothing changes, and no yzw_24 key is written for group 2, item
        // 4.
        nameZone("  ", R.id.tv_yzw3);
        assertEquals("5", text(2, 4, 0));
        assertEquals("Not set", text(2, 4, 1));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("defence_area",
                Context.MODE_PRIVATE).contains("yzw_24"));

        // a new screen shows and edits the kept name and number
        open(new Contact("7001", "123", "cam"));
        // The new fragment reads the kept name and number, and its dialog opens filled with them.
        assertEquals("Front door", text(2, 3, 0));
        assertEquals("2", text(2, 3, 1));
        zone(2, 3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Front door", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_yzw)).getText().toString());
    }

    @Test
    public void aCameraOnTheLocalNetworkIsAskedByTheLastOctetOfItsAddress() throws Exception {
        SimCamera remote = SimCamera.add("7001", "123");
        SimCamera local = SimCamera.add("23", "123");
        local.defenceCodes[4][0] = 1;
        Contact contact = new Contact("7001", "123", "cam");
        contact.ipAddress = InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 23});
        open(contact);
        assertTrue(learned(4, 0));
        // Learning also goes to the local camera, and the remote one is left untouched.
        zone(4, 1).getChildAt(3).performClick();
        confirm();
        assertEquals(1, local.defenceCodes[4][1]);
        assertEquals(0, remote.defenceCodes[4][1]);
    }

    @Test
    public void aCameraWithoutDefenceAreasOrWithAnotherPasswordIsReported() {
        SimCamera.add("7001", "123").hasDefenceAreas = false;
        open(new Contact("7001", "123", "cam"));
        // The message is shown only once, and the learn and clear buttons are disabled.
        assertEquals("The device does not support this", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(zone(0, 0).getChildAt(3).isEnabled());
        assertFalse(zone(0, 0).getChildAt(4).isEnabled());

        SimCamera.add("7002", "123").defenceCodes[0][0] = 1;
        // The camera holds a code in zone 0,0, but with the wrong password none is shown and the
        // buttons stay enabled.
        open(new Contact("7002", "999", "cam"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(learned(0, 0));
        assertTrue(zone(0, 0).getChildAt(3).isEnabled());
    }
}
