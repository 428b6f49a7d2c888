package com.landalia.utils;

import android.content.Context;

/** The device-list sync state, kept in SharedPreferences. */
public class DeviceSyncSPUtils {
    public static final String SP_FILE = "device_sync";
    public static final String KEY_LAST_UPGRADE_FLAG = "last_upgrade_flag";
    private Context context;

    public static DeviceSyncSPUtils build() {
        return new DeviceSyncSPUtils();
    }

    public DeviceSyncSPUtils with(Context context) {
        this.context = context;
        return this;
    }

    /** The server's flag of the last device-list change, so the list is synced again when it changes. */
    public void saveLastUpgradeFlag(String flag) {
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY_LAST_UPGRADE_FLAG, flag).apply();
    }
}
