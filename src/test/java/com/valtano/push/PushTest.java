/*
 * Drives the app's push handling through the receivers and service that the three push SDKs call,
 * and checks what each payload opens. A pushInfoType of "12" with a deviceId must start the alarm
 * activity for that device, by any of the four paths. Malformed payloads, and payloads lacking the
 * type or device, must start nothing. Type "14" must show a dialog only while MainActivity is the
 * top task. Empty registration ids must leave the registration flag and stored client id
 * untouched. Broadcasts are delivered by draining the main looper, while the Getui service works
 * on a worker thread that the helpers poll.
 */
package com.valtano.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.landalia.activity.MainActivity;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.valtano.push.a.PushClientIdStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Matched by class name against started intents, so the alarm activity's class itself is not
     * needed here.
     */
    private static final String ALARM = "com.landalia.activity.AlarmWithPictrueActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    // The three SDKs, each calling its receiver as the stand-in's header describes.
    private void ali(String action, String extraMap) {
        // setPackage limits the broadcast to this app's receivers; idle() then delivers it.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("title", "t").putExtra("extraMap", extraMap));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void meizu(String action, String key, String value) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("method", "clicked").putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the intent to the Getui service and waits (at most 5 s) until it has handled it. */
    private void getui(String type, String key, Object value) throws InterruptedException {
        Intent intent = new Intent(app, GeTuiIntentService.class).putExtra("type", type).putExtra("taskId", "t1").putExtra("messageId", "m1");
        if (value instanceof byte[]) {
            intent.putExtra(key, (byte[]) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        // startCommand with start id 1 queues the intent on the IntentService worker thread, which
        // calls stopSelf(1) when onHandleIntent returns; the loop polls for that, up to 100 × 50
        // ms = 5 s.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && shadowOf(service).getStopSelfId() != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals("handled", 1, shadowOf(service).getStopSelfId());
    }

    private PopupPushActivity popup(String... keyValues) {
        HashMap<String, String> extras = new HashMap<>();
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            extras.put(keyValues[i], keyValues[i + 1]);
        }
        // The HashMap travels as a Serializable extra under "extras".
        return Robolectric.buildActivity(PopupPushActivity.class, new Intent().putExtra("extras", extras)).setup().get();
    }

    /** Activities started until the alarm of lastId (named "alarm:<id>"), waiting at most 6 s. */
    private Map<String, Intent> startedUntilAlarm(int lastId) throws InterruptedException {
        Map<String, Intent> started = new LinkedHashMap<>();
        // Polls up to 120 × 50 ms = 6 s. Alarm starts are keyed by their alarm_id, so several
        // alarms stay apart; other starts are keyed by class name, and a repeated key keeps only
        // the last intent.
        for (int i = 0; i < 120 && !started.containsKey("alarm:" + lastId); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.put(ALARM.equals(next.getComponent().getClassName())
                        ? "alarm:" + next.getIntExtra("alarm_id", 0) : next.getComponent().getClassName(), next);
            }
        }
        return started;
    }

    private void mainInFront(boolean inFront) {
        // The app's view of the foreground comes from this single task; its top activity is
        // MainActivity or, for false, another class.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, inFront ? MainActivity.class : PopupPushActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void typeTwelveOpenedThroughEachPathOpensTheDeviceAlarm() throws Exception {
        ali("com.alibaba.push2.action.NOTIFICATION_OPENED", "{\"pushInfoType\":\"12\",\"deviceId\":\"101\"}");
        meizu("com.meizu.flyme.push.intent.MESSAGE", "selfDefineContent", "{\"pushInfoType\":\"12\",\"deviceId\":\"102\"}");
        PopupPushActivity popup = popup("pushInfoType", "12", "deviceId", "103");
        // The device id is a JSON number here and a string in the other paths; both must be
        // accepted.
        String getuiPayload = "{\"pushInfoType\":\"12\",\"deviceId\":104}";
        getui("message", "payload", getuiPayload.getBytes());

        Map<String, Intent> started = startedUntilAlarm(104);
        // the popup also opens the main screen, and closes itself
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), "alarm:101", "alarm:102", "alarm:103", "alarm:104")),
                started.keySet());
        assertTrue(popup.isFinishing());
        // The alarm gets the Getui payload as its raw JSON text, together with a fixed alarm type.
        assertEquals(getuiPayload, started.get("alarm:104").getStringExtra("customMsg"));
        assertEquals(999, started.get("alarm:104").getIntExtra("alarm_type", 0));
    }

    @Test
    public void payloadsThatAreNotJsonOrLackTheTypeOrDeviceOpenNothing() throws Exception {
        String opened = "com.alibaba.push2.action.NOTIFICATION_OPENED";
        String meizuMessage = "com.meizu.flyme.push.intent.MESSAGE";
        ali(opened, "not json");
        ali(opened, "{\"deviceId\":\"201\"}");
        ali(opened, "{\"pushInfoType\":\"12\"}");
        meizu(meizuMessage, "selfDefineContent", "not json");
        meizu(meizuMessage, "selfDefineContent", "{\"deviceId\":\"202\"}");
        // A popup whose extras lack pushInfoType must neither start anything nor close itself.
        PopupPushActivity popup = popup("deviceId", "203");
        getui("message", "payload", "not json".getBytes());
        getui("message", "payload", "{\"deviceId\":204}".getBytes());
        // the last and slowest (3 s): every alarm of the payloads above would have come before it
        getui("message", "payload", "{\"pushInfoType\":\"12\",\"deviceId\":205}".getBytes());

        assertEquals(Collections.singleton("alarm:205"), startedUntilAlarm(205).keySet());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void typeFourteenIsHandledOnlyWhileTheMainScreenIsInFront() throws Exception {
        // MainActivity exists before the pushes arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        String notice = "{\"pushInfoType\":\"14\",\"title\":\"Notice\",\"content\":\"Hello\"}";
        String arrived = "{\"type\":\"1\",\"pushInfoType\":\"14\",\"title\":\"Ali notice\",\"content\":\"Hi\"}";
        mainInFront(false);
        meizu("com.meizu.flyme.push.intent.MESSAGE", "selfDefineContent", notice);
        // With MainActivity not in front, the type-14 message shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // A posted notification survives the Ali arrival while MainActivity is not in front, and
        // is cleared once it is.
        nm.notify(1, new Notification());
        ali("com.alibaba.sdk.android.push.RECEIVE", arrived);
        assertEquals(1, shadowOf(nm).size());

        mainInFront(true);
        ali("com.alibaba.sdk.android.push.RECEIVE", arrived);
        assertEquals(0, shadowOf(nm).size());
        // The dialog's title and message come from the "title" and "content" fields of the pushed
        // JSON.
        AlertDialog aliDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(aliDialog.isShowing());
        assertEquals("Ali notice", shadowOf(aliDialog).getTitle().toString());
        assertEquals("Hi", shadowOf(aliDialog).getMessage().toString());
        meizu("com.meizu.flyme.push.intent.MESSAGE", "selfDefineContent", notice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void anEmptyClientIdOrPushIdLeavesTheRegistrationAsItWas() throws Exception {
        // The stored client id is keyed by this user id appended to KEY_CLIENT_ID.
        NpcCommon.mThreeNum = "0123";
        MyApp.isRegistedThirdPush = false;
        getui("clientId", "clientId", "");
        meizu("com.meizu.flyme.push.intent.REGISTER.FEEDBACK", "pushId", "");
        assertFalse(MyApp.isRegistedThirdPush);
        // An empty id from either path stores nothing, so the read still gives "".
        assertEquals("", SharedPreferencesManager.getInstance().getData(app, PushClientIdStore.SP_FILE, PushClientIdStore.KEY_CLIENT_ID + "0123"));

        getui("clientId", "clientId", "cid-1");
        assertTrue(MyApp.isRegistedThirdPush);
        assertEquals("cid-1", SharedPreferencesManager.getInstance().getData(app, PushClientIdStore.SP_FILE, PushClientIdStore.KEY_CLIENT_ID + "0123"));
        // Reset so that only the Meizu id can set the flag again.
        MyApp.isRegistedThirdPush = false;
        meizu("com.meizu.flyme.push.intent.REGISTER.FEEDBACK", "pushId", "p-1");
        assertTrue(MyApp.isRegistedThirdPush);
    }

    @Test
    public void aNullGetuiPayloadOnlyClearsTheNotifications() throws Exception {
        nm.notify(1, new Notification());
        // With no "payload" extra the service gets a null payload; the only expected effect is
        // that posted notifications are cleared.
        getui("message", "payload", null);
        assertEquals(0, shadowOf(nm).size());
    }
}
