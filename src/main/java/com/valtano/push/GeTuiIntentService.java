/*
 * Receives messages and command results from the GTIntentService SDK and forwards two kinds of
 * event into the app. A message-data callback clears the app's notifications, reports receipt
 * through PushManager.sendFeedbackMessage, decodes the payload and, when pushInfoType is "12",
 * hands it to PushMessageHandler.openAlarm after a delay. A non-empty client id marks third-party
 * push as registered in MyApp and goes to PushClientIdStore. Command results are dispatched by
 * action code to one handler per result type, and the other callbacks only hand their arguments to
 * a_2.
 */
package com.valtano.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.hdl.a.a_2;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.landalia.global.MyApp;
import com.valtano.push.a.PushClientIdStore;
import com.valtano.push.a.PushMessageHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService {

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		a_2.b("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, final GTTransmitMessage msg) {
		// Notifications are cancelled before the payload is looked at, so the clearing happens
		// even for a null or unparsable payload.
		NotificationManager notificationManager= (NotificationManager) MyApp.app.getSystemService(NOTIFICATION_SERVICE);
		if(notificationManager != null){
			notificationManager.cancelAll();
		}
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// 回传 收到消息的反馈给个推服务器
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		a_2.b("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

		a_2.b("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

		if (payload == null) {
			a_2.b("GetuiSdkDemo", "receiver payload = null");
		} else {
			// new String(byte[]) decodes with the platform's default charset, so the payload bytes
			// are taken to be in that encoding.
			final String data = new String(payload);

			a_2.b("GetuiSdkDemo", "receiver payload = " + data);
			try {
				JSONObject json = new JSONObject(data);
				// A missing pushInfoType or a non-JSON payload throws JSONException, caught below,
				// so no alarm is scheduled; sendPayloadMessage still runs because it follows the
				// try block.
				String type = json.getString("pushInfoType");
				if (!TextUtils.isEmpty(type)){
					switch (type){
						case "12":
							// The task cancels its own Timer so the timer's thread stops after one
							// run; openAlarm gets the full decoded payload text 3000 ms after
							// arrival.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									PushMessageHandler.getInstance().openAlarm(data);
									timer.cancel();
								}
							},3000);
							break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendPayloadMessage(data,0);
		}
		a_2.b("GetuiSdkDemo", "----------------------------------------------------------------------------------------------");

	}
	@Override
	public void onReceiveClientId(Context context, String clientid) {
		a_2.b("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
		// A null or empty client id leaves the registration flag and PushClientIdStore untouched. A non-empty
		// one sets the flag and then forwards the id.
		if (!TextUtils.isEmpty(clientid)){
			MyApp.isRegistedThirdPush = true;
			PushClientIdStore.getInstance().saveClientId(clientid);
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		a_2.b("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		a_2.b("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);

		// Each branch casts to the subtype the SDK pairs with that action code; an action outside
		// these four codes falls through with no handling.
		int action = cmdMessage.getAction();

		// 设置标签结果
		if (action == 10009) {
			handleSetTagResult((SetTagCmdMessage) cmdMessage);
		}

		// 绑定别名结果
		else if (action == 10010) {
			handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
		}

		// 解绑别名结果
		else if (action == 10011) {
			handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
		}

		// 回执结果
		else if (action == 10006) {
			handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
		a_2.b(""+setTagCmdMsg);
		String sn = setTagCmdMsg.getSn();
		int code = setTagCmdMsg.getCode();
	}

	private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
		a_2.b(""+bindAliasCmdMessage);
		String sn = bindAliasCmdMessage.getSn();
		int code = bindAliasCmdMessage.getCode();
	}

	private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
		String sn = unBindAliasCmdMessage.getSn();
		int code = unBindAliasCmdMessage.getCode();

		a_2.b(""+unBindAliasCmdMessage);
	}

	/**
	 * Gathers the receipt fields into one multi-line string for a_2, with the long timestamp
	 * appended as a plain number.
	 */
	private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
		String appid = feedbackCmdMsg.getAppid();
		String taskid = feedbackCmdMsg.getTaskId();
		String actionid = feedbackCmdMsg.getActionId();
		String result = feedbackCmdMsg.getResult();
		long timestamp = feedbackCmdMsg.getTimeStamp();
		String cid = feedbackCmdMsg.getClientId();

		a_2.b("GetuiSdkDemo", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}

	/**
	 * Message.obtain reuses an instance from the platform's message pool instead of allocating
	 * one; what carries the caller's code and obj the payload text.
	 */
	private void sendPayloadMessage(String text, int what) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = text;
	}
}
