package com.landalia;

import android.content.Intent;

import com.landalia.global.MyApp;
import com.p2p.core.P2PCallListener;
import com.p2p.core.b_2;

import java.lang.reflect.Proxy;

/**
 * Test-only link from the SDK stand-in to the app's broadcasts, as SettingListener (the record
 * file replies) and P2PConnect (the call state) send them; to be replaced by those after merging.
 */
public class PlaybackCameraLink {
    public static void register() {
        b_2.a().register((com.p2p.core.a.b_2) Proxy.newProxyInstance(PlaybackCameraLink.class.getClassLoader(),
                new Class<?>[]{com.p2p.core.a.b_2.class}, (proxy, method, args) -> {
                    Intent it = new Intent();
                    if (method.getName().equals("ACK_vRetGetRecordFileList")) {
                        it.putExtra("result", (int) args[1]);
                        it.setAction("com.yyp2p.ACK_RET_GET_PLAYBACK_FILES");
                    } else if (method.getName().equals("vRetGetRecordFiles")) {
                        it.setAction("com.yyp2p.RET_GET_PLAYBACK_FILES");
                        it.putExtra("recordList", (String[]) args[0]);
                        it.putExtra("option0", (byte) args[1]);
                        it.putExtra("option1", (byte) args[2]);
                    } else {
                        return null;
                    }
                    MyApp.app.sendBroadcast(it);
                    return null;
                }));
        b_2.a().register(new P2PCallListener() {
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
        });
    }
}
