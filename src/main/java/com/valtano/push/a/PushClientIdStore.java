package com.valtano.push.a;

import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;

/** Keeps the push client id of this phone for the logged-in account. */
public class PushClientIdStore {
    /** The settings file and the key prefix (followed by the account) the client id is kept under. */
    public static final String SP_FILE = "push";
    public static final String KEY_CLIENT_ID = "client_id_";
    private static final PushClientIdStore INSTANCE = new PushClientIdStore();

    public static PushClientIdStore getInstance() {
        return INSTANCE;
    }

    public void saveClientId(String clientId) {
        SharedPreferencesManager.getInstance().putData(MyApp.app, SP_FILE, KEY_CLIENT_ID + NpcCommon.mThreeNum, clientId);
    }
}
