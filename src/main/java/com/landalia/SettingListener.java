/*
 * Turns replies from devices, which arrive through the b_2 callback methods, into Android
 * broadcasts sent from MyApp.app. Screens that register for an action string get the result
 * without holding a reference to this object. Many settings have a pair of callbacks: an ACK_
 * method broadcasts the command's status under a com.yyp2p.ACK_ action, and a vRet method
 * broadcasts the device's answer under the matching com.yyp2p.RET_ action. Some callbacks also
 * update shared state before broadcasting, or instead of it: defence states, device types and
 * contact configs in the FList singleton, messages and alarm records through DataManager, and
 * system messages in SystemMesgCenterList. The static MonitorDeviceID, set from outside, decides
 * whether a call alarm opens AlarmWithPictrueActivity or goes out as a broadcast. Receivers match
 * on the exact action strings and extra keys written here, so renaming an action or a key here
 * needs the same change in its receivers.
 */
package com.landalia;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.c.InviteMessage;
import com.landalia.activity.AlarmWithPictrueActivity;
import com.landalia.data.AlarmRecord;
import com.landalia.data.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.Message;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.data.SystemMesgCenter;
import com.landalia.entity.AlarmMessage;
import com.landalia.entity.ContactConfig;
import com.landalia.entity.NetworkSuccessMsg;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.global.SystemMesgCenterList;
import com.landalia.utils.DeviceSyncSPUtils;
import com.landalia.utils.MusicManger;
import com.landalia.utils.Utils;
import com.p2p.core.a.b_2;
import com.p2p.core.utils.f_2;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Callbacks that broadcast build a new Intent on every call, so extras never carry over from one
 * reply to the next. Apart from the static fields, the class keeps no state between calls.
 */
public class SettingListener implements b_2 {
	/**
	 * Log tag for most entries. Several methods log under their own tags, such as option, my,
	 * dxsprepoint, dxsgpio or dxsalarmmessage, so filtering on this tag alone misses them.
	 */
	String TAG = "SDK";
    private static boolean isAlarming = false;

    // key placeholder used to decrypt the initial device password
    private static final byte[] INIT_PWD_KEY = {0, 0, 0, 0, 0, 0, 0, 0};

    public static void setAlarm(boolean alarming) {
        isAlarming = alarming;
    }

    /**
     * Read with equals in vRetCustomCmd and toAlarm, so it must never be null. A null makes
     * toAlarm throw NullPointerException. In vRetCustomCmd the exception is caught by the empty
     * catch, which ends the call-alarm branch and falls through to the generic broadcast. The
     * empty string selects the full-screen alarm activity. Any other value is compared with the
     * alarming device's id and turns alarms from other devices into a broadcast.
     */
    private static String MonitorDeviceID = "";

    /**
     * Static, so the value is shared by every instance and lasts until the next call. Pass an
     * empty string, not null, to return to the activity-launching mode.
     */
    public static void setMonitorID(String monitorDeviceID) {
        MonitorDeviceID = monitorDeviceID;
    }

    /**
     * Forwards the check result together with the device id, so a receiver waiting on several
     * devices can match the reply. The sequence number is not part of the broadcast.
     */
    @Override
    public void ACK_vRetCheckDevicePassword(int sequence, int result, String deviceId) {
        Log.e(TAG, "ACK_vRetCheckDevicePassword:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_CHECK_PASSWORD");
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Carries the id under contactId rather than deviceId, and receivers of this action must read
     * that key.
     */
    @Override
    public void ACK_vRetGetNpcSettings(String deviceId, int sequence, int result) {
        Log.e(TAG, "ACK_vRetGetNpcSettings:contactId=" + deviceId + "result=" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("contactId", deviceId);
        it.setAction("com.yyp2p.ACK_RET_GET_NPC_SETTINGS");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Three result codes also carry a defence state. 9998 stores state 4 and 9999 stores state 3
     * in FList, then broadcasts that state under RET_GET_REMOTE_DEFENCE. 9996 broadcasts state 5
     * without touching FList. For example, 9999 yields FList state 3, then RET_GET_REMOTE_DEFENCE
     * with state 3, then ACK_GET_REMOTE_DEFENCE with result 9999.
     */
    @Override
    public void ACK_vRetGetDefenceStates(String deviceId, int sequence, int result) {
        Log.e(TAG, "ACK_vRetGetDefenceStates:" + result);

        if (result == 9998) {
            FList.getInstance().setDefenceState(deviceId, 4);
            Intent it = new Intent();
            it.putExtra("state", 4);
            it.putExtra("contactId", deviceId);
            it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            MyApp.app.sendBroadcast(it);
        } else if (result == 9999) {
            FList.getInstance().setDefenceState(deviceId, 3);
            Intent it = new Intent();
            it.putExtra("state", 3);
            it.putExtra("contactId", deviceId);
            it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            MyApp.app.sendBroadcast(it);
        } else if (result == 9996) {
            Intent it = new Intent();
            it.putExtra("state", 5);
            it.putExtra("contactId", deviceId);
            it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            MyApp.app.sendBroadcast(it);
        }
        // This sits outside the if chain, so receivers of the ACK action get the raw code whatever
        // branch ran above. A code other than the three listed produces only this intent.
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_REMOTE_DEFENCE");
        it.putExtra("contactId", deviceId);
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The device time string is forwarded unparsed, so its format is whatever the device sent.
     */
    @Override
    public void vRetGetDeviceTimeResult(String time) {
        Log.e(TAG, "vRetGetDeviceTimeResult:" + time);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_TIME");
        it.putExtra("time", time);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Set results carry their code under result, while get results use keys of their own, such as
     * time above. Most settings below follow the same split, so a receiver must know which kind of
     * reply its action is.
     */
    @Override
    public void vRetSetDeviceTimeResult(int result) {
        Log.e(TAG, "vRetSetDeviceTimeResult:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_TIME");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Uses the ACK_ prefix, which keeps this delivery status apart from the RET_SET_TIME broadcast
     * of vRetSetDeviceTimeResult.
     */
    @Override
    public void ACK_vRetSetDeviceTime(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetDeviceTime:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_TIME");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * None of the time callbacks includes a device id. A receiver therefore cannot tell which
     * device a reply came from when several requests are outstanding.
     */
    @Override
    public void ACK_vRetGetDeviceTime(int sequence, int result) {
        Log.e(TAG, "ACK_vRetGetDeviceTime:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_GET_TIME");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetNpcSettingsVideoFormat(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsVideoFormat:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_VIDEO_FORMAT");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetVideoFormatResult(int result) {
        Log.e(TAG, "vRetSetVideoFormatResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_VIDEO_FORMAT");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The format value is stored under type, not result, unlike the set reply above. A receiver
     * that reads result here gets its default value.
     */
    @Override
    public void vRetGetVideoFormatResult(int result) {
        Log.e(TAG, "vRetGetVideoFormatResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_VIDEO_FORMAT");
        it.putExtra("type", result);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetNpcSettingsVideoVolume(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsVideoVolume:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_VIDEO_VOLUME");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetVolumeResult(int result) {
        Log.e(TAG, "vRetSetVolumeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_VIDEO_VOLUME");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The volume value is stored under value.
     */
    @Override
    public void vRetGetVideoVolumeResult(int result) {
        Log.e(TAG, "vRetGetVideoVolumeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_VIDEO_VOLUME");
        it.putExtra("value", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Forwards its first argument as msgId, like ACK_VRetSetVisitorDevicePassword, so a receiver
     * can tie the reply to the request it sent.
     */
    @Override
    public void ACK_vRetSetDevicePassword(int msgID, int result) {
        Log.e(TAG, "ACK_vRetSetDevicePassword:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_DEVICE_PASSWORD");
        it.putExtra("msgId", msgID);
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }


    @Override
    public void vRetSetDevicePasswordResult(int result) {
        Log.e(TAG, "vRetSetDevicePasswordResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_DEVICE_PASSWORD");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetNpcSettingsNetType(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsNetType:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_NET_TYPE");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetNetTypeResult(int result) {
        Log.e(TAG, "vRetSetNetTypeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_NET_TYPE");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The net type value is stored under type.
     */
    @Override
    public void vRetGetNetTypeResult(int result) {
        Log.e(TAG, "vRetGetNetTypeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_NET_TYPE");
        it.putExtra("type", result);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetWifi(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetWifi:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_WIFI");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The wifi-list acknowledgement goes out as ACK_GET_SET_WIFI, an action different from the
     * ACK_RET_SET_WIFI used by ACK_vRetSetWifi, so list and set acknowledgements reach different
     * receivers.
     */
    @Override
    public void ACK_vRetGetWifiList(int sequence, int result) {
        Log.e(TAG, "ACK_vRetGetWifiList:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_GET_SET_WIFI");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * One callback serves both the wifi list and the set-wifi reply, split on result. Result 1
     * sends the current id, the count and the three arrays under RET_GET_WIFI. Any other value,
     * such as 0, sends just that code under RET_SET_WIFI. The array lengths are not checked
     * against iCount here.
     */
    @Override
    public void vRetWifiResult(int result, int iCurrentId, int iCount, int[] iType, int[] iStrength, String[] names) {
        Log.e(TAG, "vRetWifiResult:" + result + ":" + iCurrentId);
        if (result == 1) {
            Intent it = new Intent();
            it.setAction("com.yyp2p.RET_GET_WIFI");
            // Restricts delivery to receivers in this app's own package, so the scanned network
            // names stay inside the app. The set-wifi broadcast below has no such restriction.
            it.setPackage(MyApp.app.getPackageName());
            it.putExtra("iCurrentId", iCurrentId);
            it.putExtra("iCount", iCount);
            it.putExtra("iType", iType);
            it.putExtra("iStrength", iStrength);
            it.putExtra("names", names);
            MyApp.app.sendBroadcast(it);
        } else {
            Intent it = new Intent();
            it.putExtra("result", result);
            it.setAction("com.yyp2p.RET_SET_WIFI");
            MyApp.app.sendBroadcast(it);
        }
    }

    /**
     * The device id travels as srcID, the same key the bind-id results use.
     */
    @Override
    public void ACK_vRetSetAlarmBindId(int sequence, String deviceId, int result) {
        Log.e(TAG, "ACK_vRetSetAlarmBindId:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("srcID", deviceId);
        it.setAction("com.yyp2p.ACK_RET_SET_BIND_ALARM_ID");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The numeric id is converted to its decimal text, so srcID is a String in every bind-id
     * broadcast.
     */
    @Override
    public void ACK_vRetGetAlarmBindId(int deviceId, int result) {
        Log.e(TAG, "ACK_vRetGetAlarmBindId:srcID=" + deviceId + "result" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("srcID", String.valueOf(deviceId));
        it.setAction("com.yyp2p.ACK_RET_GET_BIND_ALARM_ID");
        MyApp.app.sendBroadcast(it);
    }


    /**
     * Split on result like vRetWifiResult. Result 1 sends the bound id list under
     * RET_GET_BIND_ALARM_ID. Any other code goes out under RET_SET_BIND_ALARM_ID with result. Both
     * branches carry max_count and srcID. For example, result 0 with max_num 5 gives
     * RET_SET_BIND_ALARM_ID with result 0 and max_count 5.
     */
    @Override
    public void vRetBindAlarmIdResult(int srcID, int result, int max_num, String[] bin_result) {
        Log.e(TAG, "vRetBindAlarmIdResult:" + result);
        if (result == 1) {
            Intent it = new Intent();
            it.setAction("com.yyp2p.RET_GET_BIND_ALARM_ID");
            it.putExtra("data", bin_result);
            it.putExtra("max_count", max_num);
            it.putExtra("srcID", String.valueOf(srcID));
            MyApp.app.sendBroadcast(it);
        } else {
            Intent it = new Intent();
            it.putExtra("result", result);
            it.setAction("com.yyp2p.RET_SET_BIND_ALARM_ID");
            it.putExtra("max_count", max_num);
            it.putExtra("srcID", String.valueOf(srcID));
            MyApp.app.sendBroadcast(it);
        }
    }

    /**
     * Unlike the get-email acknowledgement below, this one writes no log line and sends no device
     * id.
     */
    @Override
    public void ACK_vRetSetAlarmEmail(int sequence, int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_ALARM_EMAIL");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetAlarmEmail(int sequence, String deviceId, int result) {
        Log.e(TAG, "ACK_vRetGetAlarmBindId:deviceId=" + deviceId + "result" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        it.setAction("com.yyp2p.ACK_RET_GET_ALARM_EMAIL");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Only bit 0 of result is tested. An odd result such as 3 gives option 1 and broadcasts
     * RET_GET_ALARM_EMAIL with the email and the unmasked result. An even result such as 2 gives
     * option 0 and sends nothing at all.
     */
    public void vRetAlarmEmailResult(int result, String email) {
        Log.e("option", "vRetAlarmEmailResult:" + result + ":" + email);
        byte option = (byte) (result & 0x01);
        byte ooo = (byte) (result << 1 & 0x01);
        Log.e("option", "option:" + option + "ooo-->" + ooo);
        if (option == 1) {
            Intent it = new Intent();
            it.setAction("com.yyp2p.RET_GET_ALARM_EMAIL");
            it.putExtra("email", email);
            it.putExtra("result", result);
            MyApp.app.sendBroadcast(it);
        }
    }

    /**
     * 设置 感应开关
     */
    @Override
    public void ACK_vRetSetNpcSettingsMotion(int sequence, String deviceId, int result) {
        // Sends deviceId along with the result, so a receiver can match the acknowledgement to the
        // device whose motion switch it changed.
        Log.e(TAG, "ACK_vRetSetNpcSettingsMotion:deviceId=" + deviceId + "result=" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        it.setAction("com.yyp2p.ACK_RET_SET_MOTION");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取 感应开关结果
     */
    @Override
    public void vRetGetMotionResult(int deviceId, int motionState) {
        // The int id becomes its decimal text, with no leading zeros, and is sent as deviceId next
        // to motionState.
        Log.e(TAG, "vRetGetMotionResult:" + motionState);
        String contactId = null;
        try {
            contactId = String.valueOf(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_MOTION");
        it.putExtra("motionState", motionState);
        it.putExtra("deviceId", contactId);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * 设置感应开关回调
     */
    @Override
    public void vRetSetMotionResult(int deviceId, int state) {
        // Converts the id the same way as the get callback. The state is sent under result, not
        // motionState.
        Log.e(TAG, "vRetSetMotionResult:" + state);

        String contactId = null;
        try {
            contactId = String.valueOf(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_MOTION");
        it.putExtra("result", state);
        it.putExtra("deviceId", contactId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Carries deviceId, unlike the buzzer result callbacks below, which send no id.
     */
    @Override
    public void ACK_vRetSetNpcSettingsBuzzer(int sequence, String deviceId, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsBuzzer:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        it.setAction("com.yyp2p.ACK_RET_SET_BUZZER");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取 Buzzer结果
     */
    @Override
    public void vRetGetBuzzerResult(int state) {
        // The buzzer state goes under buzzerState, and no device id is included.
        Log.e(TAG, "vRetGetBuzzerResult:" + state);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_BUZZER");
        it.putExtra("buzzerState", state);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置 Buzzer结果
     */
    @Override
    public void vRetSetBuzzerResult(int state) {
        Log.e(TAG, "vRetSetBuzzerResult:" + state);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_BUZZER");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置录像触发方式 句柄
     */
    @Override
    public void ACK_vRetSetNpcSettingsRecordType(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsRecordType:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_RECORD_TYPE");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取 录像触发方式 结果
     */
    @Override
    public void vRetGetRecordTypeResult(int result) {
        // The record trigger type is stored under type.
        Log.e(TAG, "vRetGetRecordTypeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_RECORD_TYPE");
        it.putExtra("type", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置 录像触发方式 结果
     */
    @Override
    public void vRetSetRecordTypeResult(int result) {
        Log.e(TAG, "vRetSetRecordTypeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_RECORD_TYPE");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置 录像时间 句柄
     */
    @Override
    public void ACK_vRetSetNpcSettingsRecordTime(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsRecordTime:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_RECORD_TIME");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取录像时间结果
     */
    @Override
    public void vRetGetRecordTimeResult(int result) {
        // The record time goes under time as an int. vRetGetRecordPlanTimeResult uses the same key
        // for a String, so receivers must read the type that matches the action.
        Log.e(TAG, "vRetGetRecordTimeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_RECORD_TIME");
        it.putExtra("time", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置录像时间结果
     */
    @Override
    public void vRetSetRecordTimeResult(int result) {
        Log.e(TAG, "vRetSetRecordTimeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_RECORD_TIME");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置计划录像时间 句柄
     */
    @Override
    public void ACK_vRetSetNpcSettingsRecordPlanTime(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetNpcSettingsRecordPlanTime:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_RECORD_PLAN_TIME");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取计划时间结果
     */
    @Override
    public void vRetGetRecordPlanTimeResult(String result) {
        // The plan time arrives and leaves as a String, forwarded without parsing.
        Log.e(TAG, "vRetGetRecordPlanTimeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_RECORD_PLAN_TIME");
        it.putExtra("time", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置计划时间结果
     */
    @Override
    public void vRetSetRecordPlanTimeResult(int result) {
        Log.e(TAG, "vRetSetRecordPlanTimeResult:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_RECORD_PLAN_TIME");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置 布防区域句柄
     */
    @Override
    public void ACK_vRetSetDefenceArea(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetDefenceArea:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_DEFENCE_AREA");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 清除 布防区域句柄
     */
    @Override
    public void ACK_vRetClearDefenceAreaState(int sequence, int result) {
        Log.e(TAG, "ACK_vRetClearDefenceAreaState:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_CLEAR_DEFENCE_AREA");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 清除布防区域结果
     */
    @Override
    public void vRetClearDefenceAreaState(int result) {
        Log.e(TAG, "vRetClearDefenceAreaState:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_CLEAR_DEFENCE_AREA");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取布防区域句柄
     */
    @Override
    public void ACK_vRetGetDefenceArea(int sequence, int result) {
        Log.e(TAG, "ACK_vRetGetDefenceArea:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_GET_DEFENCE_AREA");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取布防结果
     */
    @Override
    public void vRetDefenceAreaResult(int result, ArrayList<int[]> array,
                                      int group, int item) {
        // Split on result. Result 1 sends the area list under RET_GET_DEFENCE_AREA. Any other code
        // reports a set under RET_SET_DEFENCE_AREA, with the group and item it concerned. The list
        // is an ArrayList of int arrays, which selects Intent's Serializable overload, so
        // receivers read it with getSerializableExtra.
        Log.e(TAG, "vRetDefenceAreaResult:" + result);

        if (result == 1) {
            Intent it = new Intent();
            it.putExtra("result", result);
            it.setAction("com.yyp2p.RET_GET_DEFENCE_AREA");
            it.putExtra("data", array);
            MyApp.app.sendBroadcast(it);
        } else {
            Intent it = new Intent();
            it.putExtra("result", result);
            it.setAction("com.yyp2p.RET_SET_DEFENCE_AREA");
            it.putExtra("group", group);
            it.putExtra("item", item);
            MyApp.app.sendBroadcast(it);
        }
    }

    /**
     * Acts only on the listed result codes. 9997 calls the core's b method with the contact's
     * stored password and IP and sends nothing. 9998 and 9999 store defence state 4 or 3 and
     * broadcast it. 9996 broadcasts state 5 without storing it. 9995 marks the contact offline.
     * Any other result produces no broadcast, unlike ACK_vRetGetDefenceStates, which always sends
     * an ACK intent.
     */
    @Override
    public void ACK_vRetSetRemoteDefence(String contactId, int sequence,
                                          int result) {
        Log.e(TAG, "ACK_vRetSetRemoteDefence:" + result);
        Log.e("remote_defence", "ACK_vRetSetRemoteDefence--contactId=" + contactId + "---result=" + result);
        if (result == 9997) {
            // isContact returns null for ids that are not in the contact list, and then this code
            // does nothing.
            Contact contact = FList.getInstance().isContact(contactId);
            if (contact != null) {
                com.p2p.core.b_2.a().b(contactId, contact.contactPassword,
                        contact.getDeviceIp());
            }
        } else if (result == 9998) {
            FList.getInstance().setDefenceState(contactId, 4);
            Intent it = new Intent();
            it.putExtra("state", 4);
            it.putExtra("contactId", contactId);
            it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            MyApp.app.sendBroadcast(it);
        } else if (result == 9999) {
            FList.getInstance().setDefenceState(contactId, 3);
            Intent it = new Intent();
            it.putExtra("state", 3);
            it.putExtra("contactId", contactId);
            it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            MyApp.app.sendBroadcast(it);
        } else if (result == 9996) {
            Intent it = new Intent();
            it.putExtra("state", 5);
            it.putExtra("contactId", contactId);
            it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
            MyApp.app.sendBroadcast(it);
        } else if (result == 9995) {
            Contact contact = FList.getInstance().isContact(contactId);
            if (contact != null) {
                // Written on the Contact that FList.isContact returned. The broadcast that follows
                // has no state extra, so a receiver reading state gets its default value.
                contact.onLineState = 0;
                Intent it = new Intent();
                it.putExtra("contactId", contactId);
                it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
                MyApp.app.sendBroadcast(it);
            }
        }
    }

    /**
     * 设置远程录像开关
     */
    @Override
    public void ACK_vRetSetRemoteRecord(int sequence, int result) {
        Log.e(TAG, "ACK_vRetSetRemoteRecord:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_REMOTE_RECORD");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取远程布防结果
     */
    @Override
    public void vRetGetRemoteDefenceResult(String contactId, int state) {
        // Collapses the state for storage but not for the broadcast. State 1 is stored as 1 and
        // every other value as 0, while the intent carries the raw state. For example, state 2
        // leaves FList at 0, yet receivers see 2.
        Log.e(TAG, "vRetGetRemoteDefenceResult:" + state + "contactId:" + contactId);
        if (state == 1) {
            FList.getInstance().setDefenceState(contactId, 1);
        } else {
            FList.getInstance().setDefenceState(contactId, 0);
        }

        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_REMOTE_DEFENCE");
        it.putExtra("state", state);
        it.putExtra("contactId", contactId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取远程录像结果
     */
    @Override
    public void vRetGetRemoteRecordResult(int contactId, int state) {
        // Converts the id as in vRetGetMotionResult. The record state goes under state, next to
        // deviceId.
        Log.e(TAG, "vRetGetRemoteRecordResult:" + state);
        String deviceId = null;
        try {
            deviceId = String.valueOf(contactId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_REMOTE_RECORD");
        it.putExtra("state", state);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * 设置远程布防结果
     */
    @Override
    public void vRetSetRemoteDefenceResult(String contactId, int state) {
        // Only broadcasts. FList's defence state is not changed here; it changes only through the
        // get result and the defence acknowledgements.
        Log.e(TAG, "vRetSetRemoteDefenceResult:" + state);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_REMOTE_DEFENCE");
        it.putExtra("state", state);
        it.putExtra("contactId", contactId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置远程录像结果
     */
    @Override
    public void vRetSetRemoteRecordResult(int state) {
        // No device id is included with the record state.
        Log.e(TAG, "vRetSetRemoteRecordResult:" + state);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_REMOTE_RECORD");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置初始密码回调
     */
    @Override
    public void ACK_vRetSetInitPassword(int seq, int state) {
        // The state argument is sent under the key result.
        Log.e(TAG, "ACK_vRetSetInitPassword:" + state);
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_INIT_PASSWORD");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetInitPasswordResult(int result) {
        Log.e(TAG, "vRetSetInitPasswordResult******:" + result);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_INIT_PASSWORD");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The int contact id becomes deviceId as decimal text.
     */
    @Override
    public void ACK_vRetGetDeviceVersion(int contactId, int s1, int state) {
        Log.e(TAG, "ACK_vRetGetDeviceVersion:" + state);
        String deviceId = null;
        try {
            deviceId = String.valueOf(contactId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent it = new Intent();
        it.putExtra("result", state);
        it.putExtra("deviceId", deviceId);
        it.setAction("com.yyp2p.ACK_RET_GET_DEVICE_INFO");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Renames on the way out: version_bin is sent as iUbootVersion, version_system as
     * iKernelVersion and version_ui as iRootfsVersion. Receivers must use those keys. The numeric
     * contact id is sent as text under contactId.
     */
    @Override
    public void vRetGetDeviceVersion(int result, String cur_version,
                                     int version_bin, int version_system, int version_ui, int contactId) {
        Log.e(TAG, "vRetGetDeviceVersion:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("cur_version", cur_version);
        it.putExtra("iUbootVersion", version_bin);
        it.putExtra("iKernelVersion", version_system);
        it.putExtra("iRootfsVersion", version_ui);
        it.putExtra("contactId", String.valueOf(contactId));
        it.setAction("com.yyp2p.RET_GET_DEVICE_INFO");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetCheckDeviceUpdate(int sequence, int result) {
        Log.e(TAG, "ACK_vRetCheckDeviceUpdate:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_CHECK_DEVICE_UPDATE");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Stores the result and both version strings in FList before broadcasting, so a receiver that
     * reads FList in response already finds the new values.
     */
    @Override
    public void vRetCheckDeviceUpdate(String contactId, int result, String cur_version,
                                      String upg_version) {
        Log.e("vRetCheckDeviceUpdate", "vRetCheckDeviceUpdate:" + result + "cur_version-->" + cur_version + "upg_version-->" + upg_version);
        FList.getInstance().setUpdate(contactId, result, cur_version, upg_version);
        Intent it = new Intent();

        it.putExtra("result", result);
        it.putExtra("cur_version", cur_version);
        it.putExtra("upg_version", upg_version);
        it.putExtra("contactId", contactId);
        it.setAction("com.yyp2p.RET_CHECK_DEVICE_UPDATE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetDoDeviceUpdate(int sequence, int result) {
        Log.e(TAG, "ACK_vRetDoDeviceUpdate:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_DO_DEVICE_UPDATE");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Here the device id goes under contactId, and value travels next to result.
     */
    @Override
    public void vRetDoDeviceUpdate(String deviceId, int result, int value) {
        Log.e(TAG, "vRetDoDeviceUpdate:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("value", value);
        it.putExtra("contactId", deviceId);
        it.setAction("com.yyp2p.RET_DO_DEVICE_UPDATE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetCancelDeviceUpdate(int sequence, int result) {
        Log.e(TAG, "ACK_vRetCancelDeviceUpdate:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_CANCEL_DEVICE_UPDATE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetCancelDeviceUpdate(int result) {
        Log.e(TAG, "vRetCancelDeviceUpdate:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_CANCEL_DEVICE_UPDATE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetRecordFileList(int sequence, int result) {
        Log.e(TAG, "ACK_vRetGetRecordFileList:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_GET_PLAYBACK_FILES");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The two flag bytes go out as byte extras under option0 and option1, so receivers must read
     * them with getByteExtra. Reading them as int returns the default.
     */
    @Override
    public void vRetGetRecordFiles(String[] date, byte option, byte endFlag) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_PLAYBACK_FILES");
        it.putExtra("recordList", date);
        it.putExtra("option0", option);
        it.putExtra("option1", endFlag);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Hands the arrays to FList.frushContact and sends no broadcast itself.
     */
    @Override
    public void vRetGetFriendStatus(int id, String[] name, int[] type,
                                    int[] states, boolean canCall) {
        Log.e(TAG, "vRetGetFriendStatus:" + id);
        FList.getInstance().frushContact(id, name, type, states);

    }

    /**
     * msgFlag is sent as its decimal text, not as an int.
     */
    @Override
    public void ACK_vRetMessage(int msgFlag, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RECEIVE_MSG");
        it.putExtra("msgFlag", String.valueOf(msgFlag));
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Text from an id that is not a known contact is dropped without being stored or announced.
     * For a known sender, the steps run in this order: build a Message from that id to the current
     * user, with the time in epoch milliseconds as text; increment the contact's messageCount;
     * insert the row; broadcast the contact refresh; play the message sound.
     */
    @Override
    public void vRetMessage(String id, String text) {
        Contact contact = FList.getInstance().isContact(id);
        if (contact != null) {
            Message msg = new Message();
            msg.activeUser = NpcCommon.mThreeNum;
            msg.fromId = id;
            msg.toId = NpcCommon.mThreeNum;
            msg.msg = text;
            msg.msgTime = String.valueOf(System.currentTimeMillis());
            msg.msgFlag = "-1";
            msg.msgState = "4";// 所有文本信息标记为4

            // Incremented on the Contact returned by FList, before the row is inserted.
            contact.messageCount++;
            DataManager.insertMessage(MyApp.app, msg);
            Intent it = new Intent();
            it.setAction("com.yyp2p.refresh.contants");
            MyApp.app.sendBroadcast(it);

            MusicManger.getInstance().playMsgMusic();
        }

    }

    /**
     * Sends two broadcasts with no extras, one under a com.landalia action and one under
     * com.yyp2p.RECEIVE_SYS_MSG.
     */
    @Override
    public void vRetSysMessage(String s) {
        Intent it = new Intent();
        it.setAction("com.landalia.REFRESH");
        MyApp.app.sendBroadcast(it);
        Intent it2 = new Intent();
        it2.setAction("com.yyp2p.RECEIVE_SYS_MSG");
        MyApp.app.sendBroadcast(it2);
    }

    /**
     * Routes custom command text from a device. anerfa:disconnect broadcasts a disconnect and
     * returns. Text starting with anerfa:call raises a call alarm. Everything else reaches the
     * generic USER_DEFINDE_MESSAGE broadcast at the end. The call path also ends in that broadcast
     * unless one of its early returns fires. Any exception inside the try is swallowed, and
     * control falls through to the final broadcast.
     */
    @Override
    public void vRetCustomCmd(int deviceId, int sn, byte[] data) {
        // new String(byte[]) decodes with the platform's default charset.
        String cmdText = new String(data);
        try {
            String contactId = String.valueOf(deviceId);
            // Throws StringIndexOutOfBoundsException for text shorter than 11 characters, and the
            // empty catch then leaves only the final broadcast. Eleven is the length of
            // anerfa:call, so the prefix test below matches that token followed by anything, such
            // as anerfa:call123.
            String text = cmdText.substring(0, 11);
            // Compares the whole text. Its return skips the final broadcast, so a disconnect never
            // reaches USER_DEFINDE_MESSAGE receivers.
            if (cmdText.equals("anerfa:disconnect")) {
                Intent it = new Intent();
                it.setAction("com.yyp2p.RET_CUSTOM_CMD_DISCONNECT");
                it.putExtra("contactId", contactId);
                MyApp.app.sendBroadcast(it);
                return;
            } else if (text.equals("anerfa:call")) {
                // The alarm record is saved, with type 13 and group and item -1, and the record
                // list is refreshed before any suppression check. The history therefore keeps the
                // call even when no popup follows.
                AlarmRecord alarm = new AlarmRecord();
                alarm.alarmTime = String.valueOf(System.currentTimeMillis());
                alarm.deviceId = contactId;
                alarm.alarmType = 13;
                alarm.activeUser = NpcCommon.mThreeNum;
                alarm.group = -1;
                alarm.item = -1;
                DataManager.insertAlarmRecord(
                        P2PConnect.mContext, alarm);
                Intent intent = new Intent();
                intent.setAction("com.yyp2p.REFRESH_ALARM_RECORD");
                P2PConnect.mContext.sendBroadcast(intent);
                long alarmCancelTime = SharedPreferencesManager
                        .getInstance().getIgnoreAlarmTime(MyApp.app);
                int alarmTimeInterval = SharedPreferencesManager
                        .getInstance().getAlarmTimeInterval(MyApp.app);
                // Suppression window: the popup and the final broadcast are skipped while less
                // than the configured interval has passed since the ignore time. For example, an
                // interval of 10 seconds and an ignore time set 4000 ms ago gives 4000 < 10000, so
                // the method returns. The product is int arithmetic and stays exact only for
                // intervals up to 2147483 seconds.
                if (System.currentTimeMillis() - alarmCancelTime < alarmTimeInterval * 1000) {
                    return;
                }

                // A known contact whose notifyType is not 0 also returns here. An id that FList
                // does not know passes on to the popup logic.
                if (FList.getInstance().isContact(String.valueOf(deviceId)) != null) {
                    if (FList.getInstance().isContact(String.valueOf(deviceId)).notifyType != 0)
                        return;
                }

                // With the empty monitor id the full alarm screen is started. Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
                // Activity.
                if (MonitorDeviceID.equals("")) {
                    Intent sIntent = new Intent();
                    sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sIntent.setClass(P2PConnect.mContext,
                            AlarmWithPictrueActivity.class);
                    // alarm_id is sent as the int device id, while the broadcasts in this method
                    // use the String contactId.
                    sIntent.putExtra("alarm_id", deviceId);
                    sIntent.putExtra("alarm_type", 13);
                    sIntent.putExtra("isSupport", false);
                    sIntent.putExtra("group", 0);
                    sIntent.putExtra("item", 0);
                    sIntent.putExtra("isSupportDelete", false);
                    sIntent.putExtra("time",
                            String.valueOf(System.currentTimeMillis()));
                    sIntent.putExtra("imageCounts", 0);
                    sIntent.putExtra("picture", "");
                    sIntent.putExtra("hasPictrue", false);
                    sIntent.putExtra("alarmTime",
                            String.valueOf(System.currentTimeMillis()));
                    sIntent.putExtra("sensorName", "");
                    sIntent.putExtra("mainType", 5);
                    sIntent.putExtra("subType", 0);
                    P2PConnect.mContext.startActivity(sIntent);
                } else {
                    // The alarming device is the one already compared equal, so nothing beyond
                    // this log is shown here. The final USER_DEFINDE_MESSAGE broadcast still
                    // follows.
                    if (MonitorDeviceID.equals(contactId)) {
                        Log.i("dxsalarmmessage", "正在监控此设备" + contactId
                                + "MonitorDeviceID-->" + MonitorDeviceID);
                    } else {
                        Log.i("dxsalarmmessage", "正在监控但不是此设备" + contactId
                                + "MonitorDeviceID-->" + MonitorDeviceID);
                        // A different id is set, so the alarm goes out as
                        // MONITOR_NEWDEVICEALARMING instead of a new screen. The intent carries an
                        // AlarmMessage, the String contactId, CustomCmdDoorAlarm true and
                        // alarm_type 13.
                        Intent newAlarmintent = new Intent();
                        newAlarmintent
                                .setAction("com.yyp2p.MONITOR_NEWDEVICEALARMING");
                        newAlarmintent.putExtra("messagetype", 2); // 新设备来报警
                        AlarmMessage alarmmessage = new AlarmMessage(contactId,
                                13, false, 0, 0, false, "",
                                5, 0);
                        newAlarmintent.putExtra("alarmMessage", alarmmessage);
                        newAlarmintent.putExtra("contactId", contactId);
                        newAlarmintent.putExtra("CustomCmdDoorAlarm", true);
                        newAlarmintent.putExtra("alarm_type", 13);
                        MyApp.app.sendBroadcast(newAlarmintent);
                    }
                }
            }

        } catch (Exception e) {
        }
        // Reached by every command except the disconnect and the call-path early returns. The raw
        // bytes go out unchanged, with the int device id under fromwhichdevice.
        Intent it = new Intent();
        it.setAction("com.yyp2p.USER_DEFINDE_MESSAGE");
        it.putExtra("fromwhichdevice", deviceId);
        it.putExtra("Data", data);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Raises an alarm that carries a JSON payload. It uses the same split on MonitorDeviceID as
     * the call alarm in vRetCustomCmd, but with alarm_type 999, mainType 7 and the json under
     * customMsg. Unlike that path, it writes no alarm record and applies no ignore window or
     * notifyType check. It also broadcasts even when the monitored id equals this device.
     */
    public void toAlarm(int deviceId, String json) {
        if (MonitorDeviceID.equals("")) {
            Intent sIntent = new Intent();
            sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sIntent.setClass(P2PConnect.mContext,
                    AlarmWithPictrueActivity.class);
            sIntent.putExtra("alarm_id", deviceId);
            sIntent.putExtra("alarm_type", 999);
            sIntent.putExtra("isSupport", false);
            sIntent.putExtra("group", 0);
            sIntent.putExtra("item", 0);
            sIntent.putExtra("isSupportDelete", false);
            sIntent.putExtra("time", String.valueOf(System.currentTimeMillis()));
            sIntent.putExtra("imageCounts", 0);
            sIntent.putExtra("picture", "");
            sIntent.putExtra("hasPictrue", false);
            sIntent.putExtra("alarmTime",
                    String.valueOf(System.currentTimeMillis()));
            sIntent.putExtra("sensorName", "");
            sIntent.putExtra("mainType", 7);
            sIntent.putExtra("subType", 0);
            sIntent.putExtra("customMsg", json);
            MyApp.app.startActivity(sIntent);
        } else {
            Intent newAlarmintent = new Intent();
            newAlarmintent.setAction("com.yyp2p.MONITOR_NEWDEVICEALARMING");
            newAlarmintent.putExtra("messagetype", 2); // 新设备来报警
            newAlarmintent.putExtra("contactId", String.valueOf(deviceId));
            newAlarmintent.putExtra("CustomCmdDoorAlarm", true);
            newAlarmintent.putExtra("customMsg", json);
            newAlarmintent.putExtra("alarm_type", 999);
            MyApp.app.sendBroadcast(newAlarmintent);
        }
    }

    /**
     * Only logs the result code. No broadcast is sent for custom command acknowledgements.
     */
    @Override
    public void ACK_vRetCustomCmd(int sn, int result) {
        Log.e("my", String.valueOf(result));
    }

    /**
     * Carries the String deviceId, so a receiver can tell which device rejected the command.
     */
    @Override
    public void vRetDeviceNotSupport(String deviceId) {
        Log.e("my", "vRetDeviceNotSupport");
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_DEVICE_NOT_SUPPORT");
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetImageReverse(int seq, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_VRET_SET_IMAGEREVERSE");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetImageReverse(int result) {
    }

    /**
     * The image reverse value is stored under type.
     */
    @Override
    public void vRetGetImageReverseResult(int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_IMAGE_REVERSE");
        it.putExtra("type", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置网络摄像机的红外开关
     *
     * @param seq
     * @param state
     */
    @Override
    public void ACK_vRetSetInfraredSwitch(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_INFRARED_SWITCH");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取网络摄像机的红外开关
     *
     * @param contactId
     * @param state
     */
    @Override
    public void vRetGetInfraredSwitch(int contactId, int state) {
        // Converts the id to text, as the motion callbacks do, and sends it with the infrared
        // state.
        String deviceId = null;
        try {
            deviceId = String.valueOf(contactId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_INFRARED_SWITCH");
        it.putExtra("state", state);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置网络摄像机的红外开关
     *
     * @param result
     */
    @Override
    public void vRetSetInfraredSwitch(int result) {
    }

    @Override
    public void ACK_vRetSetWiredAlarmInput(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_GET_WIRED_ALARM_INPUT");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetWiredAlarmOut(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_GET_WIRED_ALARM_OUT");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void ACK_vRetSetAutomaticUpgrade(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_GET_AUTOMATIC_UPGRADE");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetGetWiredAlarmInput(int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_WIRED_ALARM_INPUT");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetGetWiredAlarmOut(int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_WIRED_ALARM_OUT");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetGetAutomaticUpgrade(int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_AUTOMATIC_UPGRAD");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetSetWiredAlarmInput(int state) {

    }

    @Override
    public void vRetSetWiredAlarmOut(int state) {

    }

    @Override
    public void vRetSetAutomaticUpgrade(int state) {

    }

    /**
     * Forwards seq as msgId, like ACK_vRetSetDevicePassword, together with state.
     */
    @Override
    public void ACK_VRetSetVisitorDevicePassword(int seq, int state) {
        Log.i("dxssetting", "state-->" + state);
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_VISITOR_DEVICE_PASSWORD");
        it.putExtra("state", state);
        it.putExtra("msgId", seq);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetVisitorDevicePassword(int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_VISITOR_DEVICE_PASSWORD");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void ACK_vRetSetTimeZone(int sequence, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_TIME_ZONE");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetGetTimeZone(int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_TIME_ZONE");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetSetTimeZone(int state) {


    }

    /**
     * 获取sd卡大小
     *
     * @param total_space
     * @param free_space
     * @param sdCardID
     * @param status
     */
    @Override
    public void vRetGetSdCard(int total_space, int free_space, int sdCardID, int status) {
        // Total and free space go under total_capacity and remain_capacity, the card id under
        // SDcardID and the status under state. The id is also logged after the broadcast.
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_SD_CARD_CAPACITY");
        it.putExtra("total_capacity", total_space);
        it.putExtra("remain_capacity", free_space);
        it.putExtra("SDcardID", sdCardID);
        it.putExtra("state", status);
        MyApp.app.sendBroadcast(it);
        Log.e("sdid", sdCardID + "");
    }

    @Override
    public void ACK_vRetGetSDCard(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_SD_CARD_CAPACITY");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSdFormat(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_SD_CARD_FORMAT");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSdFormat(int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_SD_CARD_FORMAT");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * 获取usb
     *
     * @param total_space
     * @param free_space
     * @param sdCardID
     * @param status
     */

    @Override
    public void VRetGetUsb(int total_space, int free_space, int sdCardID, int status) {
        // Uses exactly the same extra keys as vRetGetSdCard under a different action, so one
        // parser can read both.
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_USB_CAPACITY");
        it.putExtra("total_capacity", total_space);
        it.putExtra("remain_capacity", free_space);
        it.putExtra("SDcardID", sdCardID);
        it.putExtra("state", status);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * Carries only the status under result; neither GPIO acknowledgement includes a device id.
     */
    @Override
    public void ACK_vRetSetGPIO(int msgId, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_GPIO");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * Same shape as ACK_vRetSetGPIO, but the action ACK_RET_SET_GPIO1_0 keeps the two GPIO
     * acknowledgements apart.
     */
    public void ACK_vRetSetGPIO1_0(int msgId, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_GPIO1_0");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);

    }

    public void vRetSetGPIO(int result) {

    }

    @Override
    public void vRetGetAudioDeviceType(int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_AUDIO_DEVICE_TYPE");
        it.putExtra("type", result);
        MyApp.app.sendBroadcast(it);

    }

    public void ACK_vRetSetPreRecord(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_PRE_RECORD");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * For pre-record, get sends its value under state and set sends its value under result.
     */
    @Override
    public void vRetGetPreRecord(int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_PRE_RECORD");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetSetPreRecord(int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_PRE_RECORD");
        it.putExtra("result", state);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void ACK_vRetGetSensorSwitchs(int callid, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_GET_SENSOR_SWITCH");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void ACK_vRetSetSensorSwitchs(int callid, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_SENSOR_SWITCH");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * The sensor switch list is an ArrayList of int arrays, sent through the Serializable overload
     * like the defence-area list.
     */
    @Override
    public void vRetGetSensorSwitchs(int result, ArrayList<int[]> array) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_SENSOR_SWITCH");
        it.putExtra("result", result);
        it.putExtra("data", array);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetSetSensorSwitchs(int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_SENSOR_SWITCH");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * Lamp status set and get both carry deviceId with result. Only the acknowledgement below
     * leaves out the id.
     */
    @Override
    public void vRecvSetLAMPStatus(String deviceId, int result) {

        Intent msgintent = new Intent();
        msgintent.setAction("com.yyp2p.SET_LAMP_STATUS");
        msgintent.putExtra("result", result);
        msgintent.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(msgintent);

    }

    @Override
    public void vACK_RecvSetLAMPStatus(int result, int sn) {
        Intent msgintent = new Intent();
        msgintent.setAction("com.yyp2p.ACK_SET_LAMP_STATUS");
        msgintent.putExtra("result", result);
        MyApp.app.sendBroadcast(msgintent);

    }

    @Override
    public void vRecvGetLAMPStatus(String deviceId, int result) {

        Intent msgintent = new Intent();
        msgintent.setAction("com.yyp2p.GET_LAMP_STATUS");
        msgintent.putExtra("result", result);
        msgintent.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(msgintent);

    }

    /**
     * smtp服务器的set。get函数回调
     * result :获取信息的类型
     * email ：如果是get就是获取邮件地址 如果是set就做标记
     * smtp：smtp服务器
     * *
     */
    @Override
    public void vRetAlarmEmailResultWithSMTP(int result, String email,
                                             int smtpport, byte encrypt, String[] SmptMessage, byte isSupport) {
        // Bit 0 of result picks the branch, as in vRetAlarmEmailResult, but here an even result
        // still broadcasts. Odd sends the full SMTP details under RET_GET_ALARM_EMAIL_WITHSMTP.
        // Even sends result and email under RET_SET_ALARM_EMAIL. The odd branch takes the contact
        // id from SmptMessage[5], so that array needs at least six entries or the method throws.
        byte option = (byte) (result & 0x01);
        if (option == 1) {
            Intent it = new Intent();
            it.setAction("com.yyp2p.RET_GET_ALARM_EMAIL_WITHSMTP");
            // Delivered only to receivers in this app's package. The set branch below has no such
            // restriction.
            it.setPackage(MyApp.app.getPackageName());
            it.putExtra("contactId", SmptMessage[5]);
            it.putExtra("result", result);
            it.putExtra("email", email);
            it.putExtra("smtpport", smtpport);
            it.putExtra("SmptMessage", SmptMessage);
            // encrypt and isSupport are widened to int, so receivers read them with getIntExtra.
            it.putExtra("encrypt", (int) encrypt);
            it.putExtra("isSupport", (int) isSupport);
            MyApp.app.sendBroadcast(it);
        } else {
            Intent it = new Intent();
            it.putExtra("result", result);
            it.putExtra("email", email);
            it.setAction("com.yyp2p.RET_SET_ALARM_EMAIL");
            MyApp.app.sendBroadcast(it);
        }

    }

    /**
     * 回调 预制点
     */
    @Override
    public void vRetPresetMotorPos(byte[] result) {
        // The third byte picks the action: 0 to 4 map in order to TOSEE, SET, GET, DELETE and
        // GET_IS. The whole array is forwarded as result. Any other value sends an intent with no
        // action, and an array shorter than three bytes throws. For example, bytes {x, y, 2, ...}
        // go out as RET_GET_PRESETMOTOROS.
        Log.e("dxsprepoint", Arrays.toString(result));

        Intent it = new Intent();
        if (result[2] == 0) {
            it.setAction("com.yyp2p.RET_TOSEE_PRESETMOTOROS");
        } else if (result[2] == 1) {
            it.setAction("com.yyp2p.RET_SET_PRESETMOTOROS");
        } else if (result[2] == 2) {
            it.setAction("com.yyp2p.RET_GET_PRESETMOTOROS");
        } else if (result[2] == 3) {
            it.setAction("com.yyp2p.RET_DELETE_PRESETMOTOROS");
        } else if (result[2] == 4) {

            it.setAction("com.yyp2p.RET_GET_IS_PRESETMOTOROS");
        }
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }


    /**
     * Uses the same actions as vRetPresetMotorPos with a different numbering: here 0 is set, 1
     * delete, 3 get and 4 the GET_IS query. The same byte value therefore means different things
     * in the two callbacks. Option 2, and any value outside 0 to 4, is still broadcast, but with
     * no action.
     */
    @Override
    public void vRetHxstPresetMotorPos(byte[] result) {

        Log.e("dxsprepoint",
                "vRetHxstPresetMotorPos:" + Arrays.toString(result));
        Intent it = new Intent();
        if (result[2] == 0) {
            it.setAction("com.yyp2p.RET_SET_PRESETMOTOROS");
        } else if (result[2] == 1) {
            it.setAction("com.yyp2p.RET_DELETE_PRESETMOTOROS");
        } else if (result[2] == 2) {
            // option 2 is broadcast without an action
        } else if (result[2] == 3) {
            it.setAction("com.yyp2p.RET_GET_PRESETMOTOROS");
        } else if (result[2] == 4) {
            it.setAction("com.yyp2p.RET_GET_IS_PRESETMOTOROS");
        }
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    public void vRetDefenceSwitchStatus(int result) {

    }

    public void vRetDefenceSwitchStatusResult(byte[] result) {
    }

    @Override
    public void vRetAlarmPresetMotorPos(byte[] result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.P2P_SET_ALARM_PRESET_MOTOR_POS");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);


    }

    /**
     * 获取 for ipc 静止ip 和 动态ip 下的
     **/
    @Override
    public void vRetIpConfig(byte[] result) {
    }

    /*
     * 获取NPC的visitor密码状态
     */
    @Override
    public void vRetNPCVistorPwd(int status) {
        // The visitor password status is stored under visitorpwd.
        Intent it = new Intent();
        it.putExtra("visitorpwd", status);
        it.setAction("com.yyp2p.RET_GET_VISTOR_PASSWORD");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetAlarmCenter(int seq, int state) {

    }

    @Override
    public void ACK_vRetSetAlarmCenter(int seq, int state) {

    }

    @Override
    public void vRetGetAlarmCenter(int fpsver, int apu, String host, int port,
                                   String apu3) {

    }

    @Override
    public void vRetSetAlarmCenter(int result) {

    }

    public void vRetDeviceNotSupportAlarmCenter() {

    }


    /**
     * Forwards both the delete result and its type, together with the device id.
     */
    @Override
    public void vRetDeleteDeviceAlarmID(String deviceId, int deleteResult, int resultType) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deleteResult", deleteResult);
        intent.putExtra("resultType", resultType);
        intent.setAction("com.yyp2p.DELETE_BINDALARM_ID");
        MyApp.app.sendBroadcast(intent);
    }


    /**
     * 获取语言 和设置语言
     */
    @Override
    public void vRetDeviceLanguege(int result, int count, int curLanguege, int[] languges) {
        // Split on result. Result 1 sends the language count, the current language and the list
        // under RET_GET_LANGUEGE. Any other code is a set reply that carries only result.
        if (result == 1) {
            Intent it = new Intent();
            it.putExtra("languegecount", count);
            it.putExtra("curlanguege", curLanguege);
            it.putExtra("langueges", languges);
            it.setAction("com.yyp2p.RET_GET_LANGUEGE");
            MyApp.app.sendBroadcast(it);
        } else {
            Intent it = new Intent();
            it.putExtra("result", result);
            it.setAction("com.yyp2p.RET_SET_LANGUEGE");
            MyApp.app.sendBroadcast(it);
        }
    }

    /**
     * Logged twice, under TAG and under its own tag. The broadcast pairs result with deviceId.
     */
    @Override
    public void vRetFocusZoom(String contactId, int result) {
        Log.e(TAG, "vRetFocusZoom:" + result);
        Log.e("vRetFocusZoom", "vRetFocusZoom:" + result);
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("deviceId", contactId);
        it.setAction("com.yyp2p.RET_GET_FOCUS_ZOOM");
        MyApp.app.sendBroadcast(it);

    }

    /**
     * Here deviceId holds the int call id, not a String as in most broadcasts, and filesize is
     * sent under errorCode. Receivers must read both as ints.
     */
    @Override
    public void vRetGetAllarmImage(int call_id, String filename, int filesize) {
        Intent it = new Intent();
        it.putExtra("deviceId", call_id);
        it.putExtra("filename", filename);
        it.putExtra("errorCode", filesize);
        it.setAction("com.yyp2p.RET_GET_ALLARMIMAGE");
        MyApp.app.sendBroadcast(it);

    }

    /**
     * The second byte is the reply code and picks the action. The third byte goes out as boption,
     * and the whole array as data. For example, data[1] 0x0a with data[2] 1 broadcasts
     * RET_GET_CURRENT_WORKMODE with boption 1. A code not listed still sends the intent, without
     * an action, and an array shorter than three bytes throws before the switch.
     */
    @Override
    public void vRetFishEyeData(int iSrcID, byte[] data, int iDataLen) {
        Intent it = new Intent();
        it.putExtra("iSrcID", iSrcID);
        // boption is a byte extra, so receivers need getByteExtra.
        it.putExtra("boption", data[2]);
        it.putExtra("data", data);

        Log.e("vRetFishEyeData", "iSrcID-->" + iSrcID + "--data-->" + Arrays.toString(data));
        switch (data[1]) {
            case 0x02:// 回复设置设备启动工作模式
                // 0表示失败,1表示成功
                it.setAction("com.yyp2p.RET_SET_IPC_WORKMODE");
                break;
            case 0x04:// 回复设置传感器工作模式
                // 0表示失败,1表示成功
                it.setAction("com.yyp2p.RET_SET_SENSER_WORKMODE");
                break;
            case 0x06:// 回复设置计划工作模式
                // 0表示失败,1表示成功
                it.setAction("com.yyp2p.RET_SET_SCHEDULE_WORKMODE");
                break;
            case 0x08:// 回复删除日程表
                it.setAction("com.yyp2p.RET_DELETE_SCHEDULE");
                break;
            case 0x0a:// 回复获取当前工作模式
                it.setAction("com.yyp2p.RET_GET_CURRENT_WORKMODE");
                break;
            case 0x0c:// 回复获取传感器工作模式
                it.setAction("com.yyp2p.RET_GET_SENSOR_WORKMODE");
                break;
            case 0x0e:// 回复获取计划工作模式
                it.setAction("com.yyp2p.RET_GET_SCHEDULE_WORKMODE");
                break;
            case 0x10:// 回复设置所有的sensor开关
                it.setAction("com.yyp2p.RET_SET_ALLSENSER_SWITCH");
                break;
            case 0x12:// 回复获取所有的sensor开关状态
                it.setAction("com.yyp2p.RET_GET_ALLSENSER_SWITCH");
                break;
            case 0x14:
                it.setAction("com.yyp2p.RET_SET_LOWVOL_TIMEINTERVAL");
                break;
            case 0x16:
                it.setAction("com.yyp2p.RET_GET_LOWVOL_TIMEINTERVAL");
                break;
            case 0x18:// 回复远程删除一个控制器
                it.setAction("com.yyp2p.RET_DELETE_ONE_CONTROLER");
                break;
            case 0x1a:// 回复远程删除一个传感器
                it.setAction("com.yyp2p.RET_DELETE_ONE_SENSOR");
                break;
            case 0x1c:// 回复修改控制器名字
                it.setAction("com.yyp2p.RET_CHANGE_CONTROLER_NAME");
                break;
            case 0x1e:// 回复修改sensor名字
                it.setAction("com.yyp2p.RET_CHANGE_SENSOR_NAME");
                break;
            case 0x20:// 回复进入学习状态
                it.setAction("com.yyp2p.RET_INTO_LEARN_STATE");
                break;
            case 0x22:
                it.setAction("com.yyp2p.RET_TURN_SENSOR");
                break;
            case 0x24:// 回复共享设备给成员
                it.setAction("com.yyp2p.RET_SHARE_TO_MEMBER");
                break;
            case 0x25:
                it.setAction("com.yyp2p.RET_GOT_SHARE");
                break;
            case 0x27:
                it.setAction("com.yyp2p.RET_DEV_RECV_MEMBER_FEEDBACK");
                break;
            case 0x29:// 回复admin 删除一个成员
                it.setAction("com.yyp2p.RET_ADMIN_DELETE_ONE_MEMBER");
                break;
            case 0x2b:// 回复删除设备
                it.setAction("com.yyp2p.RET_DELETE_DEV");
                break;
            case 0x2d:// 回复获取账号列表
                it.setAction("com.yyp2p.RET_GET_MEMBER_LIST");
                break;
            case 0x2f:
                it.setAction("com.yyp2p.RET_SET_ONE_SPECIAL_ALARM");
                break;
            case 0x31:
                it.setAction("com.yyp2p.RET_GET_ALL_SPECIAL_ALARM");
                break;
            case 0x33:// 回复当前灯的状态
                it.setAction("com.yyp2p.RET_GET_LAMPSTATE");
                break;
            case 0x35:
                it.setAction("com.yyp2p.RET_KEEP_CLIENT");
                break;
            case 0x37:
                it.setAction("com.yyp2p.RET_QRCODE_LEARN");
                break;
            case 0x3d:
                it.setAction("com.yyp2p.SET_LED_LIGHT");
                break;
            case 0x3f:
                it.setAction("com.yyp2p.RET_LED_LIGHT");
                break;
            case 0x41:
                it.setAction("com.yyp2p.RET_SET_SENSOR_PREPOINT");
                break;
        }

        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_VRetGetNvrIpcList(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_NVR_IPC_LIST");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
        Log.e("ACK_VRetGetNvrIpcList", "state=" + state);
    }

    /**
     * The list size is stored under number.
     */
    @Override
    public void vRetGetNvrIpcList(String contactId, String[] data, int size) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_NVR_IPC_LIST");
        it.putExtra("contactId", contactId);
        it.putExtra("data", data);
        it.putExtra("number", size);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetWifiMode(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("id", deviceId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_AP_MODE");
        MyApp.app.sendBroadcast(it);
    }


    @Override
    public void vRetAPModeSurpport(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("id", deviceId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_AP_MODESURPPORT");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The types are stored in FList before the broadcast, and the id travels under id, not
     * deviceId.
     */
    @Override
    public void vRetDeviceType(String deviceId, int mainType, int subType) {
        FList.getInstance().setDeviceType(deviceId, mainType, subType);
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_DEVICE_TYPE");
        it.putExtra("id", deviceId);
        it.putExtra("mainType", mainType);
        it.putExtra("subType", subType);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_VRetGetNvrInfo(String deviceId, int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_NVRINFO");
        it.putExtra("state", state);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Here boption is the second byte, unlike vRetFishEyeData, which uses the third. An array
     * shorter than two bytes throws.
     */
    @Override
    public void vRetNVRInfo(int iSrcID, byte[] data, int iDataLen) {
        Intent it = new Intent();
        it.putExtra("iSrcID", iSrcID);
        it.putExtra("boption", data[1]);
        it.putExtra("data", data);
        it.setAction("com.yyp2p.RET_GET_NVRINFO");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 对焦接口
     */
    @Override
    public void vRetGetFocusZoom(String contactId, int result, int value) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.putExtra("value", value);
        it.setAction("com.yyp2p.RET_GET_FOCUS_ZOOM_POSITION");
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetSetFocusZoom(String contactId, int result, int value) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.putExtra("value", value);
        it.setAction("com.yyp2p.RET_SET_FOCUS_ZOOM_POSITION");
        MyApp.app.sendBroadcast(it);
    }


    /**
     * GPIO 操控
     */
    @Override
    public void vRetSetGPIO(String deviceId, int status) {
        // The device id is not forwarded. The single-int vRetSetGPIO overload has an empty body,
        // so only this form reaches RET_SET_GPIO receivers.
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_SET_GPIO");
        it.putExtra("result", status);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGetGPIO(String deviceId, int status, int level) {

    }

    /**
     * The second byte goes out as boption, next to the whole array. The String device id travels
     * under iSrcID, as in the set callback below.
     */
    @Override
    public void vRetGetDefenceWorkGroup(String deviceId, byte[] data) {
        Intent it = new Intent();
        it.putExtra("iSrcID", deviceId);
        it.putExtra("data", data);
        it.putExtra("boption", data[1]);
        it.setAction("com.yyp2p.RET_GET_DEFENCE_WORK_GROUP");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetDefenceWorkGroup(String deviceId, byte[] data) {
        Intent it = new Intent();
        it.putExtra("iSrcID", deviceId);
        it.putExtra("data", data);
        it.putExtra("boption", data[1]);
        it.setAction("com.yyp2p.RET_SET_DEFENCE_WORK_GROUP");
        MyApp.app.sendBroadcast(it);

    }

    /**
     * A second byte of 0x01 or 0x6b marks a get reply, and every other value is treated as a set
     * reply. Both branches send the whole array, with the device id under iSrcID.
     */
    @Override
    public void vRetFTPConfigInfo(String deviceId, byte[] data) {
        if (data[1] == 0x01 || data[1] == 0x6b) {
            Intent it = new Intent();
            it.putExtra("iSrcID", deviceId);
            it.putExtra("data", data);
            it.setAction("com.yyp2p.RET_GET_FTP_CONFIG_INFO");
            MyApp.app.sendBroadcast(it);
        } else {
            Intent it = new Intent();
            it.putExtra("iSrcID", deviceId);
            it.putExtra("data", data);
            it.setAction("com.yyp2p.RET_SET_FTP_CONFIG_INFO");
            MyApp.app.sendBroadcast(it);
        }

    }

    /**
     * Get sends the switch value under value, and set sends its code under result.
     */
    @Override
    public void vRetGetDefenceSwitch(int result) {
        Intent it = new Intent();
        it.putExtra("value", result);
        it.setAction("com.yyp2p.RET_GET_DEFENCE_SWITCH");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetDefenceSwitch(int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_DEFENCE_SWITCH");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The second byte picks the action. For 0x10 the third byte decides as well: 0 means set and
     * anything else get. 0x11 reuses RET_GET_IS_PRESETMOTOROS and adds isNew 1, so receivers of
     * that action can tell this source from the preset callbacks. For example, {x, 0x10, 0x00}
     * gives RET_SET_VIDEO_COLOR_SWITCH. Codes not listed still broadcast, without an action.
     */
    @Override
    public void vRetDefenceAreaName(String deviceId, byte[] data) {
        Intent it = new Intent();
        it.putExtra("iSrcID", deviceId);
        it.putExtra("data", data);
        switch (data[1]) {
            case 0x03:
                it.setAction("com.yyp2p.RET_GET_DEFENCE_AREA_NAME");
                break;
            case 0x05:
                it.setAction("com.yyp2p.RET_SET_DEFENCE_AREA_NAME");
                break;
            case 0x07:
                it.setAction("com.yyp2p.RET_SETTING_LIGHT_CONTROL");
                break;
            case 0x09:
                it.setAction("com.yyp2p.RET_GET_LIGHT_CONTROL_SETTING");
                break;
            case 0x11:
                it.setAction("com.yyp2p.RET_GET_IS_PRESETMOTOROS");
                it.putExtra("isNew", 1);
                break;
            case 0x10:
                if (data[2] == 0x00) {
                    it.setAction("com.yyp2p.RET_SET_VIDEO_COLOR_SWITCH");
                } else {
                    it.setAction("com.yyp2p.RET_GET_VIDEO_COLOR_SWITCH");
                }
                break;

        }

        MyApp.app.sendBroadcast(it);

    }

    /**
     * The door result is sent under state.
     */
    @Override
    public void ACK_OpenDoor(int sn, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_OPEN_DOOR");
        it.putExtra("state", result);
        MyApp.app.sendBroadcast(it);

    }

    /**
     * Reads the GPIO levels from byte 8, so data must hold at least nine bytes. Each bit from
     * Utils.getByteBinnery sets the matching slot of the eight-slot Level array, with 0 as false
     * and anything else as true. Only Level is broadcast.
     */
    @Override
    public void vRetGPIOStatus(String deviceId, byte[] data) {
        boolean[] Level = new boolean[8];
        f_2.c(data, 2);
        f_2.b(data, 4);
        int[] bits = Utils.getByteBinnery(data[8], true);
        Log.i("dxsgpio", Arrays.toString(bits));
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] == 0) {
                Level[i] = false;
            } else {
                Level[i] = true;
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.yyp2p.GET_GPIO");
        intent.putExtra("Level", Level);
        MyApp.app.sendBroadcast(intent);
    }

    /**
     * Forwards the raw status bytes, without a device id.
     */
    @Override
    public void vRecvSetGPIOStatus(String deviceId, byte[] data) {
        Intent intent = new Intent();
        intent.setAction("com.yyp2p.SET_GPIO_STATUS");
        intent.putExtra("data", data);
        MyApp.app.sendBroadcast(intent);
    }


    @Override
    public void ACK_vRetGetFTPInfo(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_FTP_INFO");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);

    }


    /**
     * The PIR light value is sent under result.
     */
    @Override
    public void vRetGetPIRLightControl(int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SETPIRLIGHT");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetPIRLight(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_PIRLight");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetPIRLight(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_SET_PIRLight");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Forwards the raw bytes, with the device id under iSrcID.
     */
    @Override
    public void vRetFishInfo(String deviceId, byte[] data) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GETFISHINFO");
        it.putExtra("iSrcID", deviceId);
        it.putExtra("data", data);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetDefenceWorkGroup(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_GET_DEFENCE_WORK_GROUP");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获取nps预制点ack
     */
    @Override
    public void ACK_VRetGetPresetPos(int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_PRESET_POS");
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_VRetSetKeepClient(String deviceId, int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_KEEP_CLIENT");
        it.putExtra("state", state);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The auto snapshot get sends its value under value, and the set sends its code under result.
     */
    @Override
    public void vRetGetAutoSnapshotSwitch(int result) {
        Intent it = new Intent();
        it.putExtra("value", result);
        it.setAction("com.yyp2p.RET_GET_AUTO_SNAPSHOT_SWITCH");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetAutoSnapshotSwitch(int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_AUTO_SNAPSHOT_SWITCH");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The light acknowledgements carry the id under contactId, while most other callbacks here use
     * deviceId.
     */
    @Override
    public void ACK_VRetGetLed(String deviceId, int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_GET_LIGHT");
        it.putExtra("contactId", deviceId);
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }


    @Override
    public void ACK_VRetSetLed(String deviceId, int seq, int state) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_LIGHT");
        it.putExtra("contactId", deviceId);
        it.putExtra("state", state);
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRecvGetPrepointSurpporte(String deviceId, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.GET_PREPOINT_SURPPORTE");
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The action repeats the method name, mixed case included, and receivers must match it
     * exactly.
     */
    @Override
    public void ACK_vRetSetNpcSettingsMotionSens(int seq, String deviceId, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_vRetSetNpcSettingsMotionSens");
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        MyApp.app.sendBroadcast(it);

    }

    @Override
    public void vRetGetMotionSensResult(int result) {
        Intent it = new Intent();
        it.putExtra("value", result);
        it.setAction("com.yyp2p.RET_GET_MOTION_SENS");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetMotionSensResult(int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_MOTION_SENS");
        MyApp.app.sendBroadcast(it);
    }


    /**
     * 获取视频质量级别vRetVideoQuality
     */
    @Override
    public void vRetVideoQuality(String contactId, byte[] data) {

        // Reads the option from the second byte and a quality value from f_2.a at offset 2. If
        // that read throws, the empty catch leaves quality at 0. Option 1 is a get reply and adds
        // quality under RET_GET_VIDEO_QUALITY, and any other option is a set reply. The option
        // itself goes out as an int under result. The second-byte read is outside the try, so an
        // array shorter than two bytes throws.
        byte option = data[1];
        int quality = 0;

        try {
            quality = f_2.a(data, 2);
        } catch (Exception e) {

        }
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("result", (int) option);
        if (option == 1) {
            it.putExtra("quality", quality);
            it.setAction("com.yyp2p.RET_GET_VIDEO_QUALITY");
        } else {
            it.setAction("com.yyp2p.RET_SET_VIDEO_QUALITY");
        }
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 获获取图片质量 句柄 ACK_vRetGetVideoQuality
     **/
    @Override
    public void ACK_vRetGetVideoQuality(int seq, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_GET_VIDEO_QUALITY");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * 设置图片质量 句柄ACK_vRetSetVideoQuality
     **/
    @Override
    public void ACK_vRetSetVideoQuality(int seq, int result) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.ACK_RET_SET_VIDEO_QUALITY");
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Passes every array straight to the longer FList.frushContact overload and broadcasts
     * nothing.
     */
    @Override
    public void vRetGetIndexFriendStatus(int id, String[] name, int[] type, int[] states, int[] modes, int[] onLineStates, int[] remindStates, byte onlineNum, long[] events, int[][] Pids, int[][] areas, int[] revers, short[] times) {
        FList.getInstance().frushContact(id, name, type, states, modes, onLineStates, remindStates, onlineNum, events, Pids, areas, revers, times);

    }

    @Override
    public void vRetGetIRLEDResult(int state) {
    }

    @Override
    public void vRetSetIRLEDResult(String contactId, int state) {
    }

    /**
     * Parses like vRetVideoQuality, with isSetting in place of quality, but without a branch.
     * Option and isSetting are always sent, and isSetting is 0 when the read failed.
     */
    @Override
    public void vRetGetApIsWifiSetting(String contactId, byte[] data) {
        byte option = data[1];
        int isSetting = 0;
        try {
            isSetting = f_2.a(data, 2);
        } catch (Exception e) {

        }
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("option", (int) option);
        it.putExtra("isSetting", isSetting);
        it.setAction("com.yyp2p.RET_GET_AP_IS_WIFI_SETTING");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetApIsWifiSetting(String contactId, int seq, int result) {
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_GET_AP_IS_WIFI_SETTING");
        MyApp.app.sendBroadcast(it);
    }


    /**
     * Only the option byte is forwarded, as an int.
     */
    @Override
    public void vRetSetApStaWifiInfo(String contactId, byte[] data) {
        byte option = data[1];
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("option", (int) option);
        it.setAction("com.yyp2p.RET_SET_AP_STA_WIFI_INFO");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGetLEDResult(String contactId, int state) {
    }

    @Override
    public void vRetSetLEDResult(String contactId, int state) {
    }

    @Override
    public void vRetSetApStart(String contactId, int isSuccessfully) {
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("result", isSuccessfully);
        it.setAction("com.yyp2p.RET_AP_START");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetLockInfo(String contactId, byte[] data) {

    }

    @Override
    public void vRetGroupMessage(String groupId, int index, int all,
                                 byte[] name, int len, int time) {

    }

    @Override
    public void vRetGroupMessageAck(String groupId, int index, int result) {

    }

    @Override
    public void vRetOfflineGroupMessage(String groupId, int index, int all,
                                        byte[] name, int len, int time) {

    }

    public void vRetGroupMessageOver() {

    }

    /**
     * The intent has no extras, so receivers react to the action alone.
     */
    @Override
    public void vRetLoginAnother(int at) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_LOGIN_ANOTHER");
        MyApp.app.sendBroadcast(it);


    }

    @Override
    public void ACK_vRetSetApStaWifiInfo(String contactId, int seq, int retCode) {
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.ACK_RET_SET_AP_STA_WIFI_INFO");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetLockInfo(String contactId, int seq, int retCode) {
    }

    @Override
    public void ACK_vRetGetLockInfo(String contactId, int seq, int retCode) {

    }

    @Override
    public void ACK_vRetSetLEDStatus(String contactId, int seq, int retCode) {
    }

    @Override
    public void ACK_vRetSetApStart(String contactId, int seq, int retCode) {
        Intent it = new Intent();
        it.putExtra("contactId", contactId);
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.ACK_RET_AP_START");
        MyApp.app.sendBroadcast(it);

    }

    /**
     * Updates the flag only on a contact FList knows. Unknown ids are ignored, and nothing is
     * broadcast.
     */
    @Override
    public void vRetDefenceFrag(String contactId, int defenceFlag) {


        Contact contact = FList.getInstance().isContact(contactId);
        if (contact != null) {
            contact.setDefenceFlag(defenceFlag);
        }

    }

    /**
     * Only updates FList; no broadcast is sent.
     */
    @Override
    public void ACK_vResult(String deviceId, int result) {

        FList.getInstance().modifyDevicePermision(deviceId, result);

    }

    /**
     * Only this get reply includes deviceId. The set, M3 and password replies below send result
     * alone.
     */
    @Override
    public void vRetGetRTSPResult(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.putExtra("deviceId", deviceId);
        it.setAction("com.yyp2p.RET_GET_RTSP_TYPE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetRTSPResult(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_RTSP_TYPE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetRTSPType_M3(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_RTSP_TYPE_M3");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetRTSPPWD(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_RTSP");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * State 9997 passes true to updateLocalDeviceId, and every other state passes false. No
     * broadcast is sent.
     */
    @Override
    public void ACK_vRetSetUpdateId(String deviceId, int seq, int state) {
        if (state == 9997) {
            FList.getInstance().updateLocalDeviceId(deviceId, true);
        } else {
            FList.getInstance().updateLocalDeviceId(deviceId, false);
        }
    }

    @Override
    public void vRetGetLockState(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_GET_LOCK_STATE");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Needs at least 17 bytes, because the MAC is copied from indexes 11 to 16; shorter input is
     * logged and ignored. The IP comes from f_2.b over the whole array. The six MAC bytes go to
     * f_2.a with a colon separator. No device id is broadcast.
     */
    @Override
    public void vRetGetDeviceIPInfo(String contactId, byte[] data) {
        if (data.length < 17) {
            Log.e(TAG, "vRetGetDeviceIPInfo data error" + Arrays.toString(data));
            return;
        }

        String ip = f_2.b(data).getHostAddress();
        byte[] macByte = new byte[6];
        System.arraycopy(data, 11, macByte, 0, 6);
        String macaddress = f_2.a(macByte, ":");
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GET_DEVICE_IP_INFO");
        it.putExtra("ipaddress", ip);
        it.putExtra("macaddress", macaddress);
        MyApp.app.sendBroadcast(it);
    }

    /*车库灯Result*/
    @Override
    public void vRetRetGarageLightStatus(String contactId, byte[] data) {
        Intent it = new Intent();
        it.setAction("com.yyp2p.RET_GARAGE_LIGHT_STATUE");
        it.putExtra("deviceId", contactId);
        it.putExtra("data", data);
        MyApp.app.sendBroadcast(it);

    }

    /*设置白灯Result*/
    @Override
    public void vRetSetWhiteLight(String contactId, int mResult) {
        // The white light set result carries no device id, unlike the schedule and state
        // callbacks.
        Intent it = new Intent();
        it.putExtra("result", mResult);
        it.setAction("com.yyp2p.RET_SET_WHITELIGHT");
        MyApp.app.sendBroadcast(it);
    }

    /*设置白灯计划Result*/
    @Override
    public void vRetSetWhiteLightSchedule(String contactId, int mResult) {
        Intent it = new Intent();
        it.putExtra("result", mResult);
        it.putExtra("deviceId", contactId);
        it.setAction("com.yyp2p.RET_SET_WHITELIGHT_SCHEDULE");
        MyApp.app.sendBroadcast(it);
    }

    /*获取白灯状态Result*/
    @Override
    public void vRetGetWhiteLightState(String contactId, int mResult) {
        Intent it = new Intent();
        it.putExtra("result", mResult);
        it.putExtra("deviceId", contactId);

        it.setAction("com.yyp2p.RET_GET_WHITELIGHT_STATE");
        MyApp.app.sendBroadcast(it);
    }

    /*获取白灯计划时间段Result*/
    @Override
    public void vRetWhiteLightScheduleTimeSetting(String contactId, byte[] data) {
        // Broadcasts the schedule bytes, then marks a known contact as supporting white light. A
        // contact without a config gets a new ContactConfig with that flag. A contact that already
        // has one gets the flag set through isContactWithConfig. For an unknown id only the
        // broadcast is sent.
        Intent it = new Intent();
        it.putExtra("data", data);
        it.putExtra("deviceId", contactId);

        it.setAction("com.yyp2p.RET_WHITELIGHT_SCHEDULETIMESETTING");
        MyApp.app.sendBroadcast(it);

        if (FList.getInstance().isContact(contactId)!=null){
        if (FList.getInstance().isContact(contactId).getContactConfig() == null) {
            ContactConfig contactConfig = new ContactConfig();
            contactConfig.setSupportWhiteLight(1);
            FList.getInstance().isContact(contactId).setContactConfig(contactConfig);

        } else {
            FList.getInstance().isContactWithConfig(contactId).setSupportWhiteLight(1);
        }
        }

    }

    /*获取是否支持白灯设置Result*/
    @Override
    public void vRetGetWhiteLightSupport(String contactId, int mResult) {
        Intent it = new Intent();
        it.putExtra("result", mResult);
        it.setAction("com.yyp2p.RET_GET_WHITELIGHT_SUPPORT");
        MyApp.app.sendBroadcast(it);
    }

    /*是否支持443Doorbell*/
    @Override
    public void vRetSupport443DoorBell(String contactId, int retCode) {
        Intent it = new Intent();
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.RET_443_DOORBELL_SUPPORT");
        MyApp.app.sendBroadcast(it);
    }


    /**
     * Keeps per-device settings in the contact's ContactConfig. The first report for a known
     * device creates the config from type, values and data, and later reports go through
     * setNPCSetting. The int id is converted to text for the lookup. Unknown devices are ignored,
     * and nothing is broadcast.
     */
    @Override
    public void vRetNPCSettings(int deviceId, int type, int[] values, int[] data) {
        if (FList.getInstance().isContact(String.valueOf(deviceId)) != null) {
            if (FList.getInstance().isContact(String.valueOf(deviceId)).getContactConfig() == null) {
                ContactConfig contactConfig = new ContactConfig(type, values, data);
                FList.getInstance().isContact(String.valueOf(deviceId)).setContactConfig(contactConfig);
            } else {
                FList.getInstance().isContact(String.valueOf(deviceId)).getContactConfig().setNPCSetting(type, values, data);
            }
        }
    }

    /**
     * Only result 4101 is handled; every other result is ignored. The payload is decoded as UTF-8
     * JSON. The item is saved as unread and not shown, with the notify time as its message id. It
     * is inserted into SystemMesgCenterList, broadcast, and finally its id is saved in preferences
     * for the current user.
     */
    @Override
    public void vRetSystemMsgNotify(long time, int result, byte[] data, int language) {
        if (result == 4101) {
            try {
                String json = new String(data, "utf-8");
                JSONObject mJSONObject = new JSONObject(json);
                // Each of the nine keys is required. A missing one makes getString throw, and the
                // catch then drops the whole message before anything is stored.
                String topicVersion = mJSONObject.getString("topicVersion");
                String showOption = mJSONObject.getString("showOption");
                String optOption = mJSONObject.getString("optOption");
                String pageIndex = mJSONObject.getString("pageIndex");
                String url = mJSONObject.getString("url");
                String topicType = mJSONObject.getString("topicType");
                String title = mJSONObject.getString("title");
                String topicSummery = mJSONObject.getString("summary");
                String content = mJSONObject.getString("content");
                SystemMesgCenter systemMsgItem = new SystemMesgCenter();
                systemMsgItem.setTopicVersion(topicVersion);
                systemMsgItem.setShowOption(showOption);
                systemMsgItem.setOptOption(optOption);
                systemMsgItem.setPageIndex(pageIndex);
                systemMsgItem.setUrl(url);
                systemMsgItem.setActiveUser(NpcCommon.mThreeNum);
                systemMsgItem.setTopicType(topicType);
                systemMsgItem.setTitle(title);
                systemMsgItem.setSummary(topicSummery);
                systemMsgItem.setContent(content);
                systemMsgItem.setIsRead(SystemMesgCenter.MESSAGE_STATE_NO_READ);
                systemMsgItem.setRecieveTime(System.currentTimeMillis());
                systemMsgItem.setMesgId(String.valueOf(time));
                systemMsgItem.setIsShow(SystemMesgCenter.NO_SHOW);
                SystemMesgCenterList.getInstance().insert(systemMsgItem);
                Intent it = new Intent();
                it.setAction("com.yyp2p.RET_REFRESH_SYSTEM_MESSAGE");
                it.putExtra("SystemMesgCenter", systemMsgItem);
                MyApp.app.sendBroadcast(it);
                // Runs after the insert and the broadcast, so if an earlier step threw, the id is
                // not recorded.
                SharedPreferencesManager.getInstance().putMessageCenterMsgID(MyApp.app, systemMsgItem.getMesgId(), NpcCommon.mThreeNum);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parses a JSON command from UTF-8 bytes and dispatches on cmd. 201 stores an invitation. 102
     * updates a visitor's permission or removes the visitor. 103 broadcasts network-setup success.
     * 104 records device authority management. Any exception that escapes a branch is caught and
     * printed at the end. The intent created at the top is used only by cmd 103.
     */
    @Override
    public void vRetAuthManageMsgNotify(long msgId, byte flag, byte[] content, int size) {
        Intent intent = new Intent();
        String json = null;
        try {
            json = new String(content, "UTF-8");
            JSONObject mJSONObject = new JSONObject(json);
            int cmd = mJSONObject.getInt("cmd");
            // Saves msgId before any cmd is handled, and only when a user number is set. The id is
            // therefore recorded even for commands that fail later or are not handled.
            if (!android.text.TextUtils.isEmpty(NpcCommon.mThreeNum)) {
                SharedPreferencesManager.getInstance().putMsgID(MyApp.app, msgId, NpcCommon.mThreeNum, "permission_message");
            }
            if (cmd == 1) {
                // nothing to handle for cmd 1
            } else if (cmd == 201) {// 物业审核
                // The invitation is stored unanswered and unread with topic type 1, then broadcast
                // under the same refresh action that system messages use.
                String masterName = mJSONObject.getString("masterName");
                String msg = mJSONObject.getString("msg");
                String InviteCode = mJSONObject.getString("InviteCode");
                SystemMesgCenterList messageCenterList = SystemMesgCenterList.getInstance();
                InviteMessage systemMsgItem = new InviteMessage();
                systemMsgItem.setActiveUser(NpcCommon.mThreeNum);
                systemMsgItem.setMesgId(String.valueOf(msgId));
                systemMsgItem.setMasterName(masterName);
                systemMsgItem.setMessage(msg);
                systemMsgItem.inviteCode = InviteCode;
                systemMsgItem.state = InviteMessage.STATE_UNANSWERED;
                systemMsgItem.setRecieveTime(System.currentTimeMillis());
                systemMsgItem.setIsRead(SystemMesgCenter.MESSAGE_STATE_NO_READ);
                systemMsgItem.setTopicType("1");
                messageCenterList.insert(systemMsgItem);
                Intent it = new Intent();
                it.setAction("com.yyp2p.RET_REFRESH_SYSTEM_MESSAGE");
                it.putExtra("SystemMesgCenter", systemMsgItem);
                MyApp.app.sendBroadcast(it);
            } else if (cmd == 102) {// 账号下放权限等
                // Key permission updates the visitor's permission from the numeric value, and key
                // delete removes the visitor. A non-numeric permission is caught locally. RsFlag
                // is saved as text after either branch, and also for any other key.
                int desId = mJSONObject.getInt("desID");
                long modifyTime = mJSONObject.getLong("modifyTime");
                int RsFlag = mJSONObject.getInt("RsFlag");
                String key = mJSONObject.getString("key");
                if (key.equals("permission")) {

                    String value = mJSONObject.getString("value");
                    try {
                        FList.getInstance().updatePermission(
                                String.valueOf(desId),
                                Integer.parseInt(value), modifyTime);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                } else if (key.equals("delete")) {
                    FList.getInstance().deleteVisitor(String.valueOf(desId),
                            modifyTime);
                }

                DeviceSyncSPUtils.build().with(MyApp.app).saveLastUpgradeFlag(String.valueOf(RsFlag));
            } else if (cmd == 103) {// 接收配网信息
                // InitPwd is turned into bytes by Utils.hex2byte and passed with INIT_PWD_KEY to
                // the core's a method. The result is read by f_2.a at offset 0 and sent as decimal
                // text. DeviceType, DeviceSubType and isBind must be numeric strings; if any is
                // not, the empty catch sends nothing.
                String sessionID = mJSONObject.getString("SessionID");
                String deviceID = mJSONObject.getString("DeviceID");
                String initPWD = mJSONObject.getString("InitPwd");
                byte[] pwd_bytes = Utils.hex2byte(initPWD);
                com.p2p.core.b_2 core = com.p2p.core.b_2.a();
                byte[] decryptedPwd = core.a(pwd_bytes, INIT_PWD_KEY);
                int pwd = f_2.a(decryptedPwd, 0);
                try {
                    int deviceType = Integer.parseInt(mJSONObject.getString("DeviceType"));
                    int deviceSubType =Integer.parseInt(mJSONObject.getString("DeviceSubType"));
                    int isBind = Integer.parseInt(mJSONObject.getString("isBind"));
                    NetworkSuccessMsg networkSuccessMsg = new NetworkSuccessMsg(sessionID, deviceID, String.valueOf(pwd),isBind, deviceType, deviceSubType);

                    intent.setAction("com.yyp2p.RET_CONFIG_NETWORK_SUCCESS");
                    // Delivered only to receivers in this app's package; the intent carries the
                    // device password.
                    intent.setPackage(MyApp.app.getPackageName());
                    intent.putExtra("NetworkSuccessMsg", networkSuccessMsg);
                    MyApp.app.sendBroadcast(intent);
                } catch (NumberFormatException e) {
                }
            } else if (cmd == 104) {
                // 打开设备授权
                int desId = mJSONObject.getInt("desID");
                // desID must be non-zero and deviceID non-empty, otherwise this branch does
                // nothing.
                String DeviceID = mJSONObject.getString("deviceID");
                if (!TextUtils.isEmpty(DeviceID) && desId != 0) {
                    try {
                        // Masking clears the sign bit before the 0 is prefixed. For example, desID
                        // 12345 gives 012345, and desID -2147483640 masks to 8 and gives 08.
                        String id = "0" + String.valueOf(desId & 0x7fffffff);
                        FList.getInstance().openDeviceAuthorityManagementSuccess(id, DeviceID);

                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The visitor-unlock and object-tracking callbacks below all pair deviceId with result, so one
     * receiver pattern fits every one of them.
     */
    @Override
    public void vRetGetSupportSetVisitorUnlock(String deviceid, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", deviceid);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_GET_SUPPORT_VISITOR_UNLOCK");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGetObjectTracking(String contactId, int retCode) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.RET_GET_OBJECT_TRACKING");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetVisitorUnlock(String deviceid, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", deviceid);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_VISITOR_UNLOCK");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetObjectTracking(String contactId, int retCode) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.RET_SET_OBJECT_TRACKING");
        MyApp.app.sendBroadcast(it);
    }


    @Override
    public void ACK_vRetSetVisitorUnlock(String deviceid, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", deviceid);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_VISITOR_UNLOCK");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGetGarageLight(String contactId, int retCode) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.ACK_RET_GET_GARAGE_LIGHT_STATUE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetGarageLight(String contactId, int retCode) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", retCode);
        it.setAction("com.yyp2p.ACK_RET_SET_GARAGE_LIGHT_STATUE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetSetObjectTracking(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", deviceId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_OBJECT_TRACKING");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Schedule defence get and set both carry deviceId with result.
     */
    public void vRetGetScheduleDefence(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_GET_SCHEDULE_DEFENCE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGetSupportAddSensor(String deviceId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", deviceId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_GET_SUPPORT_ADDSENSOR");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGetAlarmInterval(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_GET_ALARM_INTERVAL");
        MyApp.app.sendBroadcast(it);
    }

    public void vRetSetScheduleDefence(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_SCHEDULE_DEFENCE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetSetAlarmInterval(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_SET_ALARM_INTERVAL");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * The guard plan bytes are forwarded raw, together with deviceId.
     */
    @Override
    public void vRetGuardPlan(String contactId, byte[] data) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("data", data);
        it.setAction("com.yyp2p.RET_GUARD_PLAN");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * For 9997 it calls the core's b method with the stored password and IP, as
     * ACK_vRetSetRemoteDefence does. Here, though, the ACK broadcast follows for every result,
     * 9997 included.
     */
    @Override
    public void ACK_vRetSetGuardPlan(String contactId, int result) {
        if (result == 9997) {
            Contact contact = FList.getInstance().isContact(contactId);
            if (contact != null) {
                com.p2p.core.b_2.a().b(contactId, contact.contactPassword,
                        contact.getDeviceIp());

            }
        }
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_SET_GUARD_PLAN");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGuardSetting(String contactId, byte[] data) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("data", data);
        it.setAction("com.yyp2p.RET_GUARD_SET");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void ACK_vRetGuardSetting(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_GUARD_SETTING");
        MyApp.app.sendBroadcast(it);
    }

    /**
     * Only the result, as text, is written to preferences, and nothing is broadcast.
     */
    @Override
    public void vRetFgP2PNotifyAppUpdate(int result, byte[] data, int size) {
        SharedPreferencesManager.getInstance().putNeedUpdateApp(MyApp.app, String.valueOf(result));
    }

    /**
     * The warm light acknowledgement and its result both carry deviceId with result.
     */
    @Override
    public void ACK_vRetWarmLightSetting(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.ACK_RET_WARM_LIGHT_SET");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetWarmLightSetting(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_WARM_LIGHT");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetWhiteLightSchedule(String contactId, int result) {
        Intent it = new Intent();
        it.putExtra("deviceId", contactId);
        it.putExtra("result", result);
        it.setAction("com.yyp2p.RET_WHITE_LIGHT_SCHEDULE");
        MyApp.app.sendBroadcast(it);
    }

    @Override
    public void vRetGetNightColorSupport(String contactId, int result) {
    }

    @Override
    public void ACK_vRetSetNightColorSupport(String contactId, int result) {
    }
}
