/*
 * Reads and writes app settings in private SharedPreferences files through one shared instance.
 * Most calls use SP_FILE, while getData and putData take the file name from the caller. Writes use
 * apply, so they reach the in-memory values at once and disk later.
 */
package com.landalia.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in SharedPreferences. */
public class SharedPreferencesManager {
    static final String SP_FILE = "gwell";
    static final String KEY_IGNORE_ALARM_TIME = "ignore_alarm_time";
    static final String KEY_ALARM_TIME_INTERVAL = "alarm_time_interval";
    static final String KEY_MESSAGE_CENTER_MSG_ID = "message_center_msg_id";
    static final String KEY_NEED_UPDATE_APP = "need_update_app";
    static final String KEY_SYSTEM_CENTER_TIME = "system_center_time";
    private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();

    public static SharedPreferencesManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getData(Context context, String file, String key) {
        return sp(context, file).getString(key, "");
    }

    public void putData(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    /** When (millis) the user last ignored an alarm; calls within the alarm interval after it are not shown. */
    public long getIgnoreAlarmTime(Context context) {
        // Gives 0 when nothing is stored, which lies before any real time, so no alarm is held
        // back.
        return sp(context, SP_FILE).getLong(KEY_IGNORE_ALARM_TIME, 0);
    }

    /** The least time between two alarms of a device, in seconds. */
    public int getAlarmTimeInterval(Context context) {
        // Falls back to 10 seconds when no interval is stored.
        return sp(context, SP_FILE).getInt(KEY_ALARM_TIME_INTERVAL, 10);
    }

    public void putMessageCenterMsgID(Context context, String msgId, String activeUser) {
        // The key is the constant plus the user, so each account keeps its own last message id;
        // user "abc" writes under message_center_msg_idabc.
        sp(context, SP_FILE).edit().putString(KEY_MESSAGE_CENTER_MSG_ID + activeUser, msgId).apply();
    }

    public void putMsgID(Context context, long msgId, String activeUser, String key) {
        // Uses the same prefix-plus-user scheme, with the prefix chosen by the caller, and stores
        // the id as a long.
        sp(context, SP_FILE).edit().putLong(key + activeUser, msgId).apply();
    }

    public void putNeedUpdateApp(Context context, String value) {
        sp(context, SP_FILE).edit().putString(KEY_NEED_UPDATE_APP, value).apply();
    }

    public long getSystemCenterTime(Context context) {
        return sp(context, SP_FILE).getLong(KEY_SYSTEM_CENTER_TIME, 0);
    }

    public void putSystemCenterTime(Context context, long time) {
        sp(context, SP_FILE).edit().putLong(KEY_SYSTEM_CENTER_TIME, time).apply();
    }
}
