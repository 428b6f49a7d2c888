/*
 * Handles a push notification the user tapped in the system tray. It first clears every
 * notification this app has shown, then routes the extras by their "pushInfoType" value. Type "12"
 * opens the main screen, and 1.5 seconds later a Timer thread hands the extras to the shared
 * message handler and closes this screen. Type "14" passes the extras to that handler as JSON.
 * Types "11" and "13", and any other value, do nothing.
 */
package com.valtano.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.hdl.a.a_2;
import com.landalia.activity.MainActivity;
import com.landalia.global.MyApp;
import com.valtano.push.a.PushMessageHandler;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * PopupPushActivity 主要用来接收和处理Popup打开的Notification事件
 */
public class PopupPushActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 此方法用来接收通知栏打开的事件
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, final Map<String, String> extras) {
        a_2.c("apppush.txt", extras.toString());
        NotificationManager notificationManager = (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so cancelAll runs only when a manager exists.
        if (notificationManager != null)
            notificationManager.cancelAll();

        final String type = extras.get("pushInfoType");
        // A null or empty type leaves nothing to route, so the method ends before the switch.
        if (TextUtils.isEmpty(type))
            return;
        switch (type) {
            case "12":
                // 先打开主界面，延时后再分发推送内容并关闭本页面
                startActivity(new Intent(this, MainActivity.class));
                // This Timer runs one task, 1500 ms after scheduling, on its own background
                // thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        PushMessageHandler.getInstance().openAlarm(extras);
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        // Cancelling the Timer once its only task has run lets its background
                        // thread end.
                        timer.cancel();

                    }
                }, 1500);
                break;
            case "11":
                break;
            case "13":
                break;
            case "14":
                // Gson writes the map as a flat JSON object of string pairs, such as
                // {"pushInfoType":"14"} plus any other extras.
                PushMessageHandler.getInstance().showNotice(new Gson().toJson(extras));
                break;

        }


    }
}
