/*
 * Drives SmartDefenceAreaControlActivity under Robolectric against a SimCamera registered with the
 * same id and password as the Contact passed in the intent. Each test seeds the camera's special
 * alarms and smart sensors and opens the screen. It then acts through real views (long-press
 * popups, the rename dialog, the add button and the QR manager) or injects raw replies through
 * feed. Replies and UI updates are posted to the main looper, so every action is followed by
 * idle() before anything is asserted, and row() forces a layout so RecyclerView rows exist.
 * Results are checked both on screen, through names() and text(), and in the camera's stored
 * records.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jwsd.libzxing.QRCodeManager;
import com.landalia.data.Contact;
import com.landalia.entity.Sensor;
import com.landalia.widget.ImputDialog;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartDefenceAreaControlActivityTest {
    private SimCamera camera;
    private ActivityController<SmartDefenceAreaControlActivity> controller;
    private SmartDefenceAreaControlActivity screen;

    @Before
    public void setUp() {
        // SimCamera keeps its cameras in shared static state; clearing it first keeps one test's
        // sensors out of the next.
        SimCamera.clear();
        camera = SimCamera.add("1234567", "123");
    }

    private void open() {
        // The contact's id and password match the camera added in setUp, so the screen's requests
        // reach it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartDefenceAreaControlActivity.class)
                .putExtra("mContact", new Contact("1234567", "123", "cam"));
        controller = Robolectric.buildActivity(SmartDefenceAreaControlActivity.class, intent).setup();
        screen = controller.get();
        // Runs the replies the screen asked for at start-up, so the list is filled before the test
        // reads it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rlv_sensor);
        // Views here are not laid out by themselves; without this measure and layout the
        // RecyclerView binds no rows and findViewHolderForAdapterPosition returns null. The
        // 2000-pixel height lets every row in these tests fit and be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        TextView view = (TextView) row(position).findViewById(id);
        // Hidden fields come back as null, so a test can assert that a field is not shown at all,
        // as with the preset of old data.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Takes the count from the adapter rather than from laid-out children, so each row is
        // asked for by its position.
        int count = ((RecyclerView) screen.findViewById(R.id.rlv_sensor)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            names.add(text(i, R.id.tv_sensor_name));
        }
        return names;
    }

    private void longPress(int position, int popItem) {
        row(position).performLongClick();
        // The long click opens a popup window, and the item is clicked in the latest popup the
        // application shadow recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(popItem).performClick();
        idle();
    }

    private void rename(int position, String name) {
        longPress(position, R.id.tv_pop_editor);
        // The edit item opens an ImputDialog; the new name is typed and confirmed, and idle lets
        // the camera's reply update the list.
        ImputDialog dialog = (ImputDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.bt_input_yes).performClick();
        idle();
    }

    private static void feed(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Narrowing keeps the low 8 bits, so values from 0 to 255 can be written as plain
            // ints; for example, 0x0c stays 12.
            data[i] = (byte) values[i];
        }
        feed(data);
    }

    private static void feed(final byte[] data) {
        // Hands the bytes to the screen's vRetFishEyeData callback with result 0 and their full
        // length, as if the camera had replied.
        b_2.reply(cb -> cb.vRetFishEyeData(0, data, data.length));
        idle();
    }

    private static String name(byte[] record) {
        // Reads the name from a raw stored record through Sensor, passing the record's first byte,
        // so the check is on the camera's bytes and not on the list.
        return new Sensor(0, record, record[0]).getName();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listRenameAndDelete() {
        camera.addSpecialAlarm(0, 1, true, -1);
        camera.addSmartSensor(0, 0x10, true, "Remote");
        camera.addSmartSensor(1, 0x11, true, "Door");
        camera.addSmartSensor(5, 0x12, true, "Lamp");
        camera.lampsOn.add(0x05000012);
        open();
        // The special alarm comes first, and the smart sensors follow in the order they were
        // added.
        assertEquals(Arrays.asList("Smoke alarm", "Remote", "Door", "Lamp"), names());
        // The lampsOn entry makes the Lamp row, at position 3, show On.
        assertEquals("On", text(3, R.id.tv_sensor_switch));

        controller.pause().resume(); // back from another screen: each reply still comes once
        // List position 2 is Door: position 0 holds the special alarm, so sensor index 1 sits one
        // place further down.
        rename(2, "Front door");
        assertEquals("Front door", name(camera.smartSensors.get(1)));
        assertEquals("Front door", names().get(2));

        // Position 1 is Remote; deleting it leaves 2 of the 3 sensors, and Door keeps its new
        // name.
        longPress(1, R.id.tv_pop_delete);
        assertEquals(2, camera.smartSensors.size());
        assertEquals(Arrays.asList("Smoke alarm", "Front door", "Lamp"), names());
    }

    @Test
    public void parsersStopAtTheEndOfShortData() {
        open();
        // 3 special alarms announced, 1 there
        feed(0, 0x31, 1, 12, 0, 1, 2, 1, 1);
        // 3 sensors announced, 1 there (and 5 bytes of the next); data[3] 0: 2 alarms of 24 bytes, none there
        byte[] work = new byte[14 + 21 + 5];
        work[1] = 0x0c;
        work[2] = 1;
        work[4] = 3;
        work[9] = 2;
        work[10] = 21;
        // One complete 21-byte record is copied at offset 14, which leaves bytes 35 to 39 as the
        // five bytes of a record cut short; the screen must list Door and ignore the rest.
        System.arraycopy(SimCamera.smartSensorRecord(1, 1, true, "Door"), 0, work, 14, 21);
        feed(work);
        // The special alarm comes from the first feed and Door from the second.
        assertEquals(Arrays.asList("Smoke alarm", "Door"), names());
        work[3] = 1; // 49-byte alarms, none there
        // The same buffer with the other alarm size must also be read without failing, even though
        // no alarm data follows.
        feed(work);
        feed(0, 0x0c, 1, 0, 1); // shorter than the head: the sensors are cleared, nothing parsed
        // Only the sensors are cleared; the special alarm from the first feed stays.
        assertEquals(Arrays.asList("Smoke alarm"), names());
    }

    @Test
    public void renameRefusesAnExistingOrTooLongName() {
        camera.addSmartSensor(1, 1, true, "Door");
        camera.addSmartSensor(1, 2, true, "Window");
        open();
        // Window already belongs to the second sensor, so giving that name to the first is refused
        // with name_exist.
        rename(0, "Window");
        assertEquals(screen.getString(R.string.name_exist), toast());
        // The 17-character name is refused as too long.
        rename(0, "Seventeen bytes!!");
        assertEquals(screen.getString(R.string.sensor_inputname_long), toast());
        // Neither refusal reaches the camera's record or the list.
        assertEquals("Door", name(camera.smartSensors.get(0)));
        assertEquals(Arrays.asList("Door", "Window"), names());
    }

    @Test
    public void learnByQrCode() {
        open();
        // The add button opens the QR manager, whose scanned and manual calls then report back to
        // the screen.
        screen.findViewById(R.id.iv_add_sensor).performClick();
        for (String text : new String[]{"05010203", "Gwell:zz"}) {
            // Both texts are refused with qword_error.
            QRCodeManager.getInstance().scanned(text);
            idle();
            assertEquals(screen.getString(R.string.qword_error), toast());
        }
        // This text gets past that check but is answered with qword_study_error.
        QRCodeManager.getInstance().scanned("Gwell:0501");
        idle();
        assertEquals(screen.getString(R.string.qword_study_error), toast());
        // This code is learnt: the new sensor is stored and listed as Sensor 1.
        QRCodeManager.getInstance().scanned("Gwell:01010203");
        idle();
        assertEquals(screen.getString(R.string.add_success), toast());
        assertEquals(1, camera.smartSensors.size());
        assertEquals(Arrays.asList("Sensor 1"), names());
    }

    @Test
    public void learnByHandRepliesAndRetries() {
        open();
        screen.findViewById(R.id.iv_add_sensor).performClick();
        // The camera drops this many acks and each retry uses one up, so reaching 0 shows that
        // five sends were made.
        camera.lostFishEyeAcks = 5;
        QRCodeManager.getInstance().manual();
        idle();
        assertEquals(0, camera.lostFishEyeAcks); // 5 tries, then given up: a 6th would learn (and time out)
        assertEquals(screen.getString(R.string.operator_error), toast());

        // In each pair, the first number is the camera reply that the setup before it should bring
        // about, and the second is the message expected. The pairs run in order, and each setup
        // builds on the camera state left by the one before.
        int[][] replies = {{3, R.string.connect_wifi_timeout}, {4, R.string.add_success},
                {7, R.string.has_been_learning}, {5, R.string.add_quantity_upper_limit}};
        // With nothing to learn, the camera answers 3, a timeout.
        camera.learnable = null;
        for (int[] reply : replies) {
            // A learnable Hall gives 4, success; with Hall left in place, the next request gives
            // 7, already learnt.
            if (reply[0] == 4) {
                camera.learnable = SimCamera.smartSensorRecord(2, 9, true, "Hall");
            } else if (reply[0] == 5) {
                // Filling the camera up to MAX_SMART_SENSORS makes the attempt to learn Attic
                // answer 5, list full.
                while (camera.smartSensors.size() < SimCamera.MAX_SMART_SENSORS) {
                    camera.addSmartSensor(1, camera.smartSensors.size(), true, "");
                }
                camera.learnable = SimCamera.smartSensorRecord(2, 99, true, "Attic");
            }
            QRCodeManager.getInstance().manual();
            idle();
            assertEquals(screen.getString(reply[1]), toast());
        }
        // Only Hall is listed: the filler sensors were put into the camera directly and are not
        // shown here.
        assertEquals(Arrays.asList("Hall"), names());
        // Raw replies fed straight in go through the same handling: 2 gives sensor_busy and 6
        // gives the list-full message.
        feed(0, 0x20, 2);
        assertEquals(screen.getString(R.string.sensor_busy), toast());
        feed(0, 0x20, 6);
        assertEquals(screen.getString(R.string.add_quantity_upper_limit), toast());
    }

    @Test
    public void aLearnAfterFiveLearnsStillRetriesALostAck() {
        open();
        screen.findViewById(R.id.iv_add_sensor).performClick();
        // Five learns run first. The retry count must start afresh for each learn, so the sixth
        // learn's lost ack is still retried and Hall is added.
        for (int i = 0; i < 5; i++) {
            QRCodeManager.getInstance().manual();
            idle();
        }
        camera.lostFishEyeAcks = 1;
        camera.learnable = SimCamera.smartSensorRecord(2, 9, true, "Hall");
        QRCodeManager.getInstance().manual();
        idle();
        assertEquals(screen.getString(R.string.add_success), toast());
        assertEquals(Arrays.asList("Hall"), names());
    }

    @Test
    public void specialAlarmsOldAndNewData() {
        camera.addSpecialAlarm(0, 1, true, -1);
        camera.addSpecialAlarm(1, 2, false, -1);
        open(); // old data: no presets
        assertEquals(Arrays.asList("Smoke alarm", "Doorbell"), names());
        // Without preset support, a row's preset field is hidden.
        assertEquals(null, text(1, R.id.tv_sensor_prepoint));
        // The Doorbell was added switched off; its switch sets byte 3 of its stored record to 1.
        row(1).findViewById(R.id.tv_sensor_switch).performClick();
        idle();
        assertEquals(1, camera.specialAlarms.get(1)[3]);
        assertEquals("On", text(1, R.id.tv_sensor_switch));

        camera.supportsPrepoint = true;
        // Mask 0b101 sets presets 0 and 2, and the smoke alarm's byte 4 is set to preset 2, which
        // is shown as Preset 3.
        camera.presetMask = 0b101;
        camera.specialAlarms.get(0)[4] = 2;
        // A fresh screen is opened so that it reads the camera with preset support.
        open();
        assertEquals("Preset 3", text(0, R.id.tv_sensor_prepoint));
        assertEquals("Not set", text(1, R.id.tv_sensor_prepoint));
        row(1).findViewById(R.id.tv_sensor_prepoint).performClick();
        Intent bind = shadowOf(screen).getNextStartedActivity();
        // The binding screen gets presets 0 and 2 from the mask, followed by -1.
        assertEquals(Arrays.asList(0, 2, -1), bind.getIntegerArrayListExtra("allLocation"));

        BindingLocationActivity2 binding = Robolectric.buildActivity(BindingLocationActivity2.class, bind).setup().get();
        ListView locations = (ListView) binding.findViewById(R.id.lv_location);
        // Item 1 is preset 2; it is stored in byte 4 of the Doorbell's record, and the screen
        // returns RESULT_OK.
        locations.performItemClick(null, 1, 1);
        idle();
        assertEquals(2, camera.specialAlarms.get(1)[4]);
        assertEquals(Activity.RESULT_OK, shadowOf(binding).getResultCode());
        // Passing that result back updates row 1 to Preset 3 without reopening the screen.
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, shadowOf(binding).getResultIntent());
        assertEquals("Preset 3", text(1, R.id.tv_sensor_prepoint));
    }
}
