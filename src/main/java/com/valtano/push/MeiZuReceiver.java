/*
 * Handles the MzPushMessageReceiver callbacks, of which only two do more than hand text to a_2. A
 * registration status with a non-empty push id sets MyApp.isRegistedThirdPush. A clicked
 * notification clears every app notification, then reads its self-defined content as JSON and
 * routes it by pushInfoType: "12" to PushMessageHandler.openAlarm after a delay and "14" straight
 * to showNotice.
 */
package com.valtano.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.hdl.a.a_2;
import com.landalia.global.MyApp;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.valtano.push.a.PushMessageHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MeiZuReceiver extends MzPushMessageReceiver {

    @Deprecated
    @Override
    public void onRegister(Context context, String pushid) {
        // 注册状态回调
        a_2.b( "pushid = " + pushid);
    }

    @Override
    public void onMessage(Context context, String message) {
        // 接收服务器推送的透传消息
        a_2.b( "接收服务器推送的透传消息 " + message);
    }

    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean success) {
        // 反注册状态回调
        a_2.b( "会在此回调反注册状态 " + success);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // 检查通知栏和透传消息开关状态回调
    	a_2.b( "检查通知栏和透传消息开关状态回调");
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // 新版订阅回调
        a_2.b( "调用新版订阅PushManager " + registerStatus.getPushId());
        // Within this class the flag is only set to true; an empty or null push id leaves it as it
        // was.
        if (!TextUtils.isEmpty(registerStatus.getPushId())){
            MyApp.isRegistedThirdPush = true;
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // 新版反订阅回调
    	a_2.b( "新版反订阅回调");
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // 标签回调
    	a_2.b( "标签回调");
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        // 别名回调
    	a_2.b("别名回调" + subAliasStatus);
    }

	@Override
	public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
		// 通知栏消息到达回调
        a_2.b("通知栏消息到达回调，flyme6基于android6.0以上不再回调" + mzPushMessage);
	}

	@Override
	public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // 通知栏消息点击回调
        NotificationManager notificationManager= (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null){
            notificationManager.cancelAll();
        }
		a_2.b("通知栏消息点击回调 " + mzPushMessage);
        final String selfDefineContent = mzPushMessage.getSelfDefineContentString();//获得自定义信息
        try {
            // Content that is not JSON, or that lacks pushInfoType, throws JSONException and ends
            // in the catch block with nothing dispatched.
            JSONObject json = new JSONObject(selfDefineContent);
            String type = json.getString("pushInfoType");
            if (!TextUtils.isEmpty(type)){
                switch (type){
                    case "12":
                        // The task cancels its own Timer so the timer's thread stops after one
                        // run; openAlarm gets the unparsed content 1500 ms after the click.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                PushMessageHandler.getInstance().openAlarm(selfDefineContent);
                                timer.cancel();
                            }
                        },1500);
                        break;
                    case "14":
                        // Unlike "12", this runs at once on the thread that delivered the click
                        // callback.
                        PushMessageHandler.getInstance().showNotice(selfDefineContent);
                        break;
                    // "11" and "13" are matched but do nothing, the same outcome as any unlisted
                    // type.
                    case "11":
                    case "13":
                        break;

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
		// 通知栏消息删除回调
		a_2.b( "通知栏消息删除回调；flyme6基于android6.0以上不再回调" + mzPushMessage);
	}
}
