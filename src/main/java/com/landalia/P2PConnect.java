package com.landalia;

import android.content.Context;
import android.content.Intent;

import com.landalia.global.MyApp;
import com.p2p.core.P2PCallListener;
import com.p2p.core.b_2;

/** The app's link to the P2P SDK: holds its context, registers the callbacks, and broadcasts the call state and the smart-sensor ACK. */
public class P2PConnect implements P2PCallListener {
    public static Context mContext;
    /** The callback registered for the cameras' replies. */
    public static SettingListener settingListener;

    /** Starts the link: one SettingListener for the cameras' replies, and this for the call state. */
    public static void start(Context context) {
        mContext = context;
        settingListener = new SettingListener();
        b_2.a().register(settingListener);
        b_2.a().register(new P2PConnect());
    }

    @Override
    public void vAccept() {
        MyApp.app.sendBroadcast(new Intent("com.yyp2p.P2P_ACCEPT"));
    }

    @Override
    public void vConnectReady() {
        MyApp.app.sendBroadcast(new Intent("com.yyp2p.P2P_READY"));
    }

    @Override
    public void vReject(String reason) {
        MyApp.app.sendBroadcast(new Intent("com.yyp2p.P2P_REJECT"));
    }

    @Override
    public void ACK_vRetFishEyeData(int iSrcID, int result) {
        Intent it = new Intent("com.yyp2p.ACK_FISHEYE");
        it.putExtra("arg1", iSrcID);
        it.putExtra("result", result);
        MyApp.app.sendBroadcast(it);
    }
}
