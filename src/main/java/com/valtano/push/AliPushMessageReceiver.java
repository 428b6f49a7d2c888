/*
 * Turns push SDK callbacks into app actions through the PushMessageHandler singleton, keyed by the
 * pushInfoType value carried with each notification. An arriving notification with pushInfoType
 * "14" goes to showNotice, but only while MainActivity is reported in the foreground. An opened
 * notification with pushInfoType "12" reaches openAlarm after a delay. Both paths first cancel
 * every notification the app has posted, through the NotificationManager obtained from MyApp.app,
 * and the remaining callbacks only hand their arguments to a_2.
 */
package com.valtano.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.hdl.a.a_2;
import com.landalia.activity.MainActivity;
import com.landalia.global.MyApp;
import com.landalia.utils.Utils;
import com.valtano.push.a.PushMessageHandler;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPushMessageReceiver extends MessageReceiver {

	private static final String TAG = "AliPushMessageReceiver";

	@Override
	public void onNotification(final Context context, String title,String summary, final Map<String, String> extraMap) {
		a_2.c("push.txt","Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
		a_2.b(TAG,"Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
		if (!TextUtils.isEmpty(extraMap.get("type"))) {
			if (Utils.isForeground(context, MainActivity.class.getName())){
				// Both the notification clearing and showNotice need pushInfoType "14"; any other
				// value, or MainActivity not being in the foreground, leaves the posted
				// notifications in place.
				if ("14".equals(extraMap.get("pushInfoType")) && !TextUtils.isEmpty(extraMap.get("pushInfoType"))){
					NotificationManager notificationManager= (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
					if(notificationManager != null){
						notificationManager.cancelAll();
					}
					// The whole extras map is re-serialised, so showNotice receives text such as
					// {"type":"1","pushInfoType":"14"} rather than a single field.
					handlePushInfo(context,new JSONObject(extraMap).toString());
				}
			}
			if ("12".equals(extraMap.get("pushInfoType"))){
			}
		}
	}
	
	private void handlePushInfo(final Context context, String json) {
		PushMessageHandler.getInstance().showNotice(json);
	}

	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
		a_2.b(TAG,
				"onMessage, messageId: " + cPushMessage.getMessageId()
						+ ", title: " + cPushMessage.getTitle()
						+ ", content:" + cPushMessage.getContent());
		a_2.c("push.txt",
				"onMessage, messageId: " + cPushMessage.getMessageId()
						+ ", title: " + cPushMessage.getTitle()
						+ ", content:" + cPushMessage.getContent());
	}
	
	@Override
	public void onNotificationOpened(Context context, String title, String summary, final String extraMap) {
		NotificationManager notificationManager= (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
		if(notificationManager != null){
			notificationManager.cancelAll();
		}
		a_2.b(TAG, "onNotificationOpened, title: " + title
				+ ", summary: " + summary + ", extraMap:" + extraMap);
		try {
			// A non-JSON extras string, or one without pushInfoType (getString throws for a
			// missing key), ends in the catch block, so nothing is scheduled although the
			// notifications were already cancelled above.
			JSONObject json = new JSONObject(extraMap);
			String type = json.getString("pushInfoType");
			if (!TextUtils.isEmpty(type)){
				switch (type){
					case "12":
						// Each Timer owns a background thread, and cancelling it from inside the
						// task lets that thread finish after the single run; openAlarm receives
						// the original extras string unchanged, 1500 ms after this callback.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								PushMessageHandler.getInstance().openAlarm(extraMap);
								timer.cancel();
							}
						},1500);
						break;
				}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		a_2.b(TAG, "onNotificationOpened, title: " + title
				+ ", summary: " + summary + ", extraMap:" + extraMap);
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
		a_2.b(TAG, "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
		a_2.c("push.txt",
				"onNotificationClickedWithNoAction, title: " + title
						+ ", summary: " + summary + ", extraMap:" + extraMap);
	}

	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
		a_2.b(TAG,
				"onNotificationReceivedInApp, title: " + title
						+ ", summary: " + summary + ", extraMap:" + extraMap
						+ ", openType:" + openType + ", openActivity:"
						+ openActivity + ", openUrl:" + openUrl);
	}
	
	@Override
	protected void onNotificationRemoved(Context context, String messageId) {
		a_2.a(TAG, "onNotificationRemoved");
		a_2.c("push.txt", "onNotificationRemoved" + messageId);
	}

}
