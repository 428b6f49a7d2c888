package com.valtano.push.a;

import android.os.Handler;
import android.os.Looper;

import com.hdl.a.a_2;
import com.landalia.P2PConnect;
import com.landalia.activity.MainActivity;
import com.landalia.global.MyApp;
import com.landalia.utils.Utils;
import com.landalia.widget.NormalDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the payloads of push notifications on. Type "12" is a device's alarm: it opens the alarm of
 * the payload's "deviceId", with the payload as the alarm's custom message. Type "14" is a notice
 * for the main screen ("title", "content"): it is shown there, only while the main screen is in front.
 */
public class PushMessageHandler {
    private static final PushMessageHandler INSTANCE = new PushMessageHandler();

    public static PushMessageHandler getInstance() {
        return INSTANCE;
    }

    /** Type 12, the payload as JSON text; may be called from any thread. */
    public void openAlarm(final String json) {
        final int deviceId;
        try {
            deviceId = Integer.parseInt(new JSONObject(json).getString("deviceId"));
        } catch (JSONException | NumberFormatException e) {
            a_2.a("push alarm without a device id: " + json);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                P2PConnect.settingListener.toAlarm(deviceId, json);
            }
        });
    }

    /** Type 12, the payload as the notification's extras. */
    public void openAlarm(Map<String, String> extras) {
        openAlarm(new JSONObject(extras).toString());
    }

    /** Type 14, the payload as JSON text. */
    public void showNotice(String json) {
        final MainActivity main = MainActivity.instance;
        if (main == null || !Utils.isForeground(MyApp.app, MainActivity.class.getName())) {
            return;
        }
        final JSONObject notice;
        try {
            notice = new JSONObject(json);
        } catch (JSONException e) {
            a_2.a("push notice is not JSON: " + json);
            return;
        }
        main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NormalDialog(main, notice.optString("title"), notice.optString("content"), "", "").showDialog();
            }
        });
    }
}
