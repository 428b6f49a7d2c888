package com.landalia.activity;

import android.content.Intent;

import com.landalia.global.MyApp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Test-only camera link until SettingListener compiles: registers a callback that broadcasts the
 * RTSP replies exactly as SettingListener does, and ignores the others.
 */
final class RtspCameraLink {
    static void register() {
        com.p2p.core.b_2.a().register((com.p2p.core.a.b_2) Proxy.newProxyInstance(
                com.p2p.core.a.b_2.class.getClassLoader(), new Class<?>[]{com.p2p.core.a.b_2.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Intent it = new Intent();
                        switch (method.getName()) {
                            case "vRetGetRTSPResult":
                                it.putExtra("deviceId", (String) args[0]);
                                it.setAction("com.yyp2p.RET_GET_RTSP_TYPE");
                                break;
                            case "vRetSetRTSPResult":
                                it.setAction("com.yyp2p.RET_SET_RTSP_TYPE");
                                break;
                            case "vRetSetRTSPPWD":
                                it.setAction("com.yyp2p.RET_SET_RTSP");
                                break;
                            default:
                                return method.getDeclaringClass() == Object.class ? defaultOf(proxy, method, args) : null;
                        }
                        it.putExtra("result", (int) (Integer) args[1]);
                        MyApp.app.sendBroadcast(it);
                        return null;
                    }
                }));
    }

    private static Object defaultOf(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "RtspCameraLink";
        }
    }
}
