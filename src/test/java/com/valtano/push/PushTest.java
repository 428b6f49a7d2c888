package com.valtano.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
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
import com.valtano.push.a.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String ALARM = "com.landalia.activity.AlarmWithPictrueActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    // The three SDKs, each calling its receiver as the stand-in's header describes.
    private void ali(String action, String extraMap) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("title", "t").putExtra("extraMap", extraMap));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void meizu(String action, String key, String value) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("method", "clicked").putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void getui(String type, String key, Object value) {
        Intent intent = new Intent(app, GeTuiIntentService.class).putExtra("type", type).putExtra("taskId", "t1").putExtra("messageId", "m1");
        if (value instanceof byte[]) {
            intent.putExtra(key, (byte[]) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
    }

    private PopupPushActivity popup(String... keyValues) {
        HashMap<String, String> extras = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            extras.put(keyValues[i], keyValues[i + 1]);
        }
        return Robolectric.buildActivity(PopupPushActivity.class, new Intent().putExtra("extras", extras)).setup().get();
    }

    /** Activities started until the alarm of lastId (named "alarm:<id>"), waiting at most 6 s. */
    private Map<String, Intent> startedUntilAlarm(int lastId) throws InterruptedException {
        Map<String, Intent> started = new LinkedHashMap<>();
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

    private void waitForNotifications(int count) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(nm).size() != count; i++) {
            Thread.sleep(50);
        }
    }

    private void mainInFront(boolean inFront) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, inFront ? MainActivity.class : PopupPushActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void typeTwelveOpenedThroughEachPathOpensTheDeviceAlarm() throws Exception {
        ali("com.alibaba.push2.action.NOTIFICATION_OPENED", "{\"pushInfoType\":\"12\",\"deviceId\":\"101\"}");
        meizu("com.meizu.flyme.push.intent.MESSAGE", "selfDefineContent", "{\"pushInfoType\":\"12\",\"deviceId\":\"102\"}");
        PopupPushActivity popup = popup("pushInfoType", "12", "deviceId", "103");
        String getuiPayload = "{\"pushInfoType\":\"12\",\"deviceId\":104}";
        getui("message", "payload", getuiPayload.getBytes());

        Map<String, Intent> started = startedUntilAlarm(104);
        // the popup opens the main screen, then the alarm, and closes itself
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), "alarm:101", "alarm:102", "alarm:103", "alarm:104")),
                started.keySet());
        assertTrue(popup.isFinishing());
        assertEquals(getuiPayload, started.get("alarm:104").getStringExtra("customMsg"));
        assertEquals(999, started.get("alarm:104").getIntExtra("alarm_type", 0));
    }
}
