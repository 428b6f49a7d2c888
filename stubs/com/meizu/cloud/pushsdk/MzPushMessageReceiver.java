/*
 * Stand-in for the Meizu (Flyme) push SDK (not served by any registry): the receiver the push
 * service broadcasts to. REGISTER.FEEDBACK carries "pushId", UNREGISTER.FEEDBACK "success"; MESSAGE
 * carries "method": "arrived", "clicked" or "deleted" (a notification with "selfDefineContent"),
 * otherwise it is a transparent message in "message".
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Routes each broadcast by its action to one of the callbacks, and ignores an intent with any
 * other action; onPushStatus, onSubTagsStatus and onSubAliasStatus are never called from here.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String ACTION_REGISTER = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String ACTION_UNREGISTER = "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REGISTER.equals(intent.getAction())) {
            String pushId = intent.getStringExtra("pushId");
            onRegister(context, pushId);
            onRegisterStatus(context, new RegisterStatus(pushId));
        } else if (ACTION_UNREGISTER.equals(intent.getAction())) {
            onUnRegister(context, intent.getBooleanExtra("success", false));
            // This status object carries nothing, so the success flag reaches only onUnRegister.
            onUnRegisterStatus(context, new UnRegisterStatus());
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            String method = intent.getStringExtra("method");
            MzPushMessage message = new MzPushMessage(intent.getStringExtra("selfDefineContent"));
            if ("arrived".equals(method)) {
                onNotificationArrived(context, message);
            } else if ("clicked".equals(method)) {
                onNotificationClicked(context, message);
            } else if ("deleted".equals(method)) {
                onNotificationDeleted(context, message);
            } else {
                onMessage(context, intent.getStringExtra("message"));
            }
        }
    }

    @Deprecated
    public abstract void onRegister(Context context, String pushid);

    public abstract void onMessage(Context context, String message);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }
}
