/*
 * Stand-in for the Getui push SDK (not served by any registry): the service the SDK hands its
 * events to. onHandleIntent turns the intent into the callback named by the extra "type":
 * "pid", "clientId", "online", "message" (extras appid, taskId, messageId, payload bytes, clientId)
 * or "command" (extra "action" and the result's fields sn, code / appid, taskId, actionId, result,
 * timeStamp, clientId).
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String type = intent == null ? null : intent.getStringExtra("type");
        if ("pid".equals(type)) {
            onReceiveServicePid(this, intent.getIntExtra("pid", 0));
        } else if ("clientId".equals(type)) {
            onReceiveClientId(this, intent.getStringExtra("clientId"));
        } else if ("online".equals(type)) {
            onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
        } else if ("message".equals(type)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("appid"), intent.getStringExtra("taskId"),
                    intent.getStringExtra("messageId"), intent.getByteArrayExtra("payload"), getPackageName(),
                    intent.getStringExtra("clientId")));
        } else if ("command".equals(type)) {
            onReceiveCommandResult(this, command(intent));
        }
    }

    private static GTCmdMessage command(Intent intent) {
        int action = intent.getIntExtra("action", 0);
        String sn = intent.getStringExtra("sn");
        int code = intent.getIntExtra("code", 0);
        switch (action) {
            case 10009:
                return new SetTagCmdMessage(sn, code);
            case 10010:
                return new BindAliasCmdMessage(sn, code);
            case 10011:
                return new UnBindAliasCmdMessage(sn, code);
            case 10006:
                return new FeedbackCmdMessage(intent.getStringExtra("appid"), intent.getStringExtra("taskId"),
                        intent.getStringExtra("actionId"), intent.getStringExtra("result"),
                        intent.getLongExtra("timeStamp", 0), intent.getStringExtra("clientId"));
            default:
                return new GTCmdMessage(action);
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
