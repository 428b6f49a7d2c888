package com.valtano.push.a;

import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;

/** Keeps the push client id of this phone for the logged-in account. */
public class b_2 {
    /** The settings file and the key prefix (followed by the account) the client id is kept under. */
    public static final String SP_FILE = "push";
    public static final String KEY_CLIENT_ID = "client_id_";
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(String clientId) {
        SharedPreferencesManager.getInstance().putData(MyApp.app, SP_FILE, KEY_CLIENT_ID + NpcCommon.mThreeNum, clientId);
    }
}
