/*
 * Stand-in for the Getui push SDK (not served by any registry). There is no Getui server here:
 * sendFeedbackMessage only tells whether the feedback is one the SDK would send (a task, a message
 * and an action id in Getui's custom range 90001-90999).
 */
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId) && actionId >= 90001 && actionId <= 90999;
    }
}
