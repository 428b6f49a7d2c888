/*
 * Builds and posts a notification for a system message through the app-wide context. On Android
 * 8.0 and later it first registers a channel, because builders there need a channel id. The
 * notification id is the hash of the message id, so posting the same message again replaces its
 * notification instead of adding a second one.
 */
package com.landalia.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.landalia.data.SystemMesgCenter;
import com.landalia.global.MyApp;
import com.yyp2p.R;

/** Shows system messages in the notification bar. */
public class NotificationManagerUtil {
    private static final String CHANNEL_ID = "system_message";
    private static final NotificationManagerUtil INSTANCE = new NotificationManagerUtil();

    public static NotificationManagerUtil getInstance() {
        return INSTANCE;
    }

    /** A plain notification with the message's title and summary. */
    public void showNotification(SystemMesgCenter mesg) {
        NotificationManager nm = (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Creating a channel that already exists is allowed by the platform, so this runs on every
        // call without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    MyApp.app.getString(R.string.system_message), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(MyApp.app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(MyApp.app);
        }
        // setWhen shows the message's receive time rather than the posting time, and auto-cancel
        // removes the notification once it is tapped.
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(mesg.getTitle())
                .setContentText(mesg.getSummary())
                .setWhen(mesg.getRecieveTime())
                .setAutoCancel(true);
        nm.notify(mesg.getMesgId().hashCode(), builder.build());
    }
}
