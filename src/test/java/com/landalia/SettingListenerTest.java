/*
 * Makes SimCamera and b_2 deliver replies, then checks the results through DataManager's tables,
 * Contact fields, shared preferences and broadcast intents. setUp sets the user id "0100", clears
 * the monitor id and the cached system-message list, and registers contact "7001" together with a
 * matching camera. The helpers sent and rows filter all broadcasts of the test by action and count
 * a table's rows, so their counts include everything since the test began. The cases cover text
 * messages, defence result codes, doorbell alarms and their suppression, system messages and
 * auth-manage commands.
 */
package com.landalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.c.InviteMessage;
import com.landalia.activity.AlarmWithPictrueActivity;
import com.landalia.data.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.SystemMesgCenter;
import com.landalia.entity.NetworkSuccessMsg;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.global.SystemMesgCenterList;
import com.p2p.core.SimCamera;
import com.p2p.core.b_2;
import com.yyp2p.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The camera link: MyApp's registered SettingListener turns the stand-in's replies into app state and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SettingListenerTest {
    /**
     * %s fills showOption, which the system-message test sets to "1" or "2".
     */
    private static final String SYS_JSON = "{\"topicVersion\":\"1\",\"showOption\":\"%s\",\"optOption\":\"0\","
            + "\"pageIndex\":\"0\",\"url\":\"\",\"topicType\":\"2\",\"title\":\"T\",\"summary\":\"S\",\"content\":\"C\"}";
    private MyApp app;
    private Contact door;
    private SimCamera camera;

    @Before
    public void setUp() {
        app = MyApp.app;
        // Stored messages are addressed to this id, and the permission preference key ends with
        // it.
        NpcCommon.mThreeNum = "0100";
        SettingListener.setMonitorID("");
        // Dropping the cached list makes getInstance reload it from the database.
        SystemMesgCenterList.mesgCenterList = null;
        door = new Contact("7001", "123", "Door");
        FList.getInstance().put(door);
        SimCamera.clear();
        camera = SimCamera.add("7001", "123");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        // The shadow keeps every broadcast of the test, so callers take the last matching intent
        // to see the newest state.
        for (Intent it : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(it.getAction())) {
                found.add(it);
            }
        }
        return found;
    }

    private int rows(String table) {
        // try-with-resources closes the cursor, and getCount gives the table's total number of
        // rows.
        try (Cursor c = DataManager.db(app).rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    @Test
    public void textMessageFromKnownDeviceIsStoredCountedAndBroadcast() {
        camera.sendMessage("hello");
        idle();
        try (Cursor c = DataManager.db(app).rawQuery("SELECT fromId, toId, msg, msgState FROM message", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("7001", c.getString(0));
            assertEquals("0100", c.getString(1));
            assertEquals("hello", c.getString(2));
            assertEquals("4", c.getString(3));
        }
        assertEquals(1, door.messageCount);
        assertEquals(1, sent("com.yyp2p.refresh.contants").size());

        // A sender missing from FList is dropped, so the table still holds just one row.
        SimCamera.add("7002", "1").sendMessage("stranger");
        idle();
        assertEquals(1, rows("message"));
    }

    @Test
    public void remoteDefenceResultCodes() {
        // Each pair is a reply code and the defence state it must produce, both on the contact and
        // in the latest broadcast's state extra.
        int[][] cases = {{9998, 4}, {9999, 3}};
        for (int[] c : cases) {
            b_2.reply(cb -> cb.ACK_vRetGetDefenceStates("7001", 1, c[0]));
            idle();
            assertEquals(c[1], door.defenceState);
            List<Intent> ret = sent("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            assertEquals(c[1], ret.get(ret.size() - 1).getIntExtra("state", -1));
        }
        // After the set reply 9996, the broadcast carries state 5, but the contact keeps state 3
        // from the last get reply.
        b_2.reply(cb -> cb.ACK_vRetSetRemoteDefence("7001", 1, 9996));
        idle();
        List<Intent> ret = sent("com.yyp2p.RET_GET_REMOTE_DEFENCE");
        assertEquals(5, ret.get(ret.size() - 1).getIntExtra("state", -1));
        assertEquals(3, door.defenceState);
        List<Intent> acks = sent("com.yyp2p.ACK_GET_REMOTE_DEFENCE");
        assertEquals(2, acks.size());
        assertEquals(9999, acks.get(1).getIntExtra("result", 0));

        // Reply 9995 sets the contact offline, and its broadcast carries no state extra.
        door.onLineState = 1;
        b_2.reply(cb -> cb.ACK_vRetSetRemoteDefence("7001", 1, 9995));
        idle();
        assertEquals(0, door.onLineState);
        ret = sent("com.yyp2p.RET_GET_REMOTE_DEFENCE");
        assertFalse(ret.get(ret.size() - 1).hasExtra("state"));

        // 9997: the settings are asked again and the camera answers them
        camera.rtspMode = 2;
        // The settings request issued for 9997 reaches the camera, which answers with its rtspMode
        // of 2.
        b_2.reply(cb -> cb.ACK_vRetSetRemoteDefence("7001", 1, 9997));
        idle();
        assertEquals(2, sent("com.yyp2p.RET_GET_RTSP_TYPE").get(0).getIntExtra("result", -1));
    }

    private Intent callAndNextActivity() {
        // Each call adds an alarm record even when no screen opens.
        camera.sendCustomCmd("anerfa:call");
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void doorbellCallOpensAlarmScreenUnlessSuppressed() {
        Intent alarm = callAndNextActivity();
        assertEquals(AlarmWithPictrueActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(7001, alarm.getIntExtra("alarm_id", 0));
        assertEquals(1, rows("alarm_record"));
        assertEquals(1, sent("com.yyp2p.REFRESH_ALARM_RECORD").size());
        AlarmWithPictrueActivity screen = Robolectric.buildActivity(AlarmWithPictrueActivity.class, alarm).setup().get();
        assertEquals("Door (7001)", ((TextView) screen.findViewById(R.id.tv_alarm_device)).getText().toString());
        assertEquals(app.getString(R.string.alarm_call),
                ((TextView) screen.findViewById(R.id.tv_alarm_type)).getText().toString());

        // notifyType 1 keeps the alarm screen closed.
        door.notifyType = 1;
        assertNull(callAndNextActivity());
        door.notifyType = 0;

        // An ignore_alarm_time of now in "gwell" also keeps the screen closed, yet each call is
        // still recorded: three calls, three rows.
        app.getSharedPreferences("gwell", Context.MODE_PRIVATE).edit()
                .putLong("ignore_alarm_time", System.currentTimeMillis()).commit();
        assertNull(callAndNextActivity());
        assertEquals(3, rows("alarm_record"));
        app.getSharedPreferences("gwell", Context.MODE_PRIVATE).edit().clear().commit();

        // While the calling device itself is monitored, nothing opens and nothing is broadcast.
        // While another device is monitored, the alarm goes out as a broadcast carrying contactId
        // and alarmMessage instead of opening a screen.
        SettingListener.setMonitorID("7001");
        assertNull(callAndNextActivity());
        assertTrue(sent("com.yyp2p.MONITOR_NEWDEVICEALARMING").isEmpty());
        SettingListener.setMonitorID("7009");
        assertNull(callAndNextActivity());
        Intent toMonitor = sent("com.yyp2p.MONITOR_NEWDEVICEALARMING").get(0);
        assertEquals("7001", toMonitor.getStringExtra("contactId"));
        assertTrue(toMonitor.hasExtra("alarmMessage"));

        SettingListener.setMonitorID("");
        // toAlarm is the call PushMessageHandler posts for type 12, and the custom text passed to
        // it appears in the alarm message field.
        new SettingListener().toAlarm(7001, "Gate left open");
        Intent custom = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(AlarmWithPictrueActivity.class, custom).setup().get();
        assertEquals("Gate left open", ((TextView) screen.findViewById(R.id.tv_alarm_msg)).getText().toString());
    }

    @Test
    public void systemMessages() {
        // The repeated id 1000 is stored once and type 4100 is not stored, which leaves two rows.
        // Only 1000 pops up, because 2000 has showOption "2". These four notifications send the
        // refresh broadcast three times.
        SimCamera.notifySystemMessage(1000, 4101, String.format(SYS_JSON, "1"));
        SimCamera.notifySystemMessage(1000, 4101, String.format(SYS_JSON, "1"));
        SimCamera.notifySystemMessage(2000, 4101, String.format(SYS_JSON, "2"));
        SimCamera.notifySystemMessage(3000, 4100, String.format(SYS_JSON, "1"));
        idle();
        assertEquals(2, rows("sys_message"));
        assertEquals(2, SystemMesgCenterList.getInstance().getList().size());
        List<Intent> popups = sent("com.yyp2p.SHOW_SYSTEM_MESSAGE_POPUP");
        assertEquals(1, popups.size());
        assertEquals("1000", ((SystemMesgCenter) popups.get(0).getSerializableExtra("SystemMesgCenter")).getMesgId());
        assertEquals(3, sent("com.yyp2p.RET_REFRESH_SYSTEM_MESSAGE").size());

        // With the app's process marked as cached, a new message is posted as a notification, and
        // the popup count stays at one.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        SimCamera.notifySystemMessage(4000, 4101, String.format(SYS_JSON, "2"));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(1, sent("com.yyp2p.SHOW_SYSTEM_MESSAGE_POPUP").size());

        // messages older than 30 days go when the list is loaded
        SystemMesgCenter old = new SystemMesgCenter();
        old.setMesgId("1");
        old.setActiveUser("0100");
        old.setShowOption("1");
        // The last factor is a long, so the final product of 2,678,400,000 ms is computed as a
        // long; that value would overflow int.
        old.setRecieveTime(System.currentTimeMillis() - 31 * 24 * 3600 * 1000L);
        DataManager.insertSysMessage(app, old);
        SystemMesgCenterList.mesgCenterList = null;
        // The table held three rows before the insert (1000, 2000 and 4000). Loading drops the
        // 31-day-old row from both the list and the table, which leaves three.
        assertEquals(3, SystemMesgCenterList.getInstance().getList().size());
        assertEquals(3, rows("sys_message"));
    }

    private void authManage(String json) {
        SimCamera.notifyAuthManage(77, json);
        idle();
    }

    @Test
    public void authManageCommands() {
        // cmd 102 with key permission sets the contact's permission from value, stores RsFlag as
        // last_upgrade_flag, and stores the id 77 under "permission_message" followed by the user
        // id.
        authManage("{\"cmd\":102,\"desID\":7001,\"modifyTime\":5,\"RsFlag\":3,\"key\":\"permission\",\"value\":\"2\"}");
        assertEquals(2, door.permission);
        assertEquals("3", app.getSharedPreferences("device_sync", Context.MODE_PRIVATE)
                .getString("last_upgrade_flag", null));
        assertEquals(77, app.getSharedPreferences("gwell", Context.MODE_PRIVATE)
                .getLong("permission_message0100", 0));

        // desID 0 leaves masterId null, while desID 123 is stored as "0123".
        authManage("{\"cmd\":104,\"desID\":0,\"deviceID\":\"7001\"}");
        assertNull(door.masterId);
        authManage("{\"cmd\":104,\"desID\":123,\"deviceID\":\"7001\"}");
        assertEquals("0123", door.masterId);

        // cmd 103 sends a config-success broadcast limited to the app's package, carrying the
        // device id, the device type and a password.
        authManage("{\"cmd\":103,\"SessionID\":\"s1\",\"DeviceID\":\"7003\",\"InitPwd\":\"39300000\","
                + "\"DeviceType\":\"7\",\"DeviceSubType\":\"2\",\"isBind\":\"1\"}");
        Intent configured = sent("com.yyp2p.RET_CONFIG_NETWORK_SUCCESS").get(0);
        assertEquals(app.getPackageName(), configured.getPackage());
        NetworkSuccessMsg msg = (NetworkSuccessMsg) configured.getSerializableExtra("NetworkSuccessMsg");
        assertEquals("7003", msg.deviceID);
        assertEquals("12345", msg.pwd);
        assertEquals(7, msg.deviceType);

        // cmd 201 is broadcast as an InviteMessage titled with masterName, and it adds one
        // sys_message row.
        authManage("{\"cmd\":201,\"masterName\":\"Block A\",\"msg\":\"Join us\",\"InviteCode\":\"X9\"}");
        InviteMessage invite = (InviteMessage) sent("com.yyp2p.RET_REFRESH_SYSTEM_MESSAGE").get(0).getSerializableExtra("SystemMesgCenter");
        assertEquals("X9", invite.inviteCode);
        assertEquals("Block A", invite.getTitle());
        assertEquals(1, rows("sys_message"));

        // Key delete removes the contact from FList.
        authManage("{\"cmd\":102,\"desID\":7001,\"modifyTime\":6,\"RsFlag\":4,\"key\":\"delete\"}");
        assertNull(FList.getInstance().isContact("7001"));
    }
}
