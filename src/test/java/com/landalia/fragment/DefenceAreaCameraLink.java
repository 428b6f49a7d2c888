package com.landalia.fragment;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/** Test-only stand-in for SettingListener (issue 3): forwards the defence-area callbacks as it broadcasts them. */
final class DefenceAreaCameraLink {

    static void register() {
        com.p2p.core.b_2.a().register((com.p2p.core.a.b_2) Proxy.newProxyInstance(
                com.p2p.core.a.b_2.class.getClassLoader(), new Class<?>[] {com.p2p.core.a.b_2.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        Intent it = new Intent();
                        switch (m.getName()) {
                            case "ACK_vRetGetDefenceArea":
                                it.setAction("com.yyp2p.ACK_RET_GET_DEFENCE_AREA");
                                it.putExtra("result", (int) args[1]);
                                break;
                            case "ACK_vRetSetDefenceArea":
                                it.setAction("com.yyp2p.ACK_RET_SET_DEFENCE_AREA");
                                it.putExtra("result", (int) args[1]);
                                break;
                            case "ACK_vRetClearDefenceAreaState":
                                it.setAction("com.yyp2p.ACK_RET_CLEAR_DEFENCE_AREA");
                                it.putExtra("result", (int) args[1]);
                                break;
                            case "ACK_vRetGetSensorSwitchs":
                                it.setAction("com.yyp2p.ACK_RET_GET_SENSOR_SWITCH");
                                it.putExtra("result", (int) args[1]);
                                break;
                            case "vRetDefenceAreaResult":
                                int result = (int) args[0];
                                it.putExtra("result", result);
                                if (result == 1) {
                                    it.setAction("com.yyp2p.RET_GET_DEFENCE_AREA");
                                    it.putExtra("data", (ArrayList<int[]>) args[1]);
                                } else {
                                    it.setAction("com.yyp2p.RET_SET_DEFENCE_AREA");
                                    it.putExtra("group", (int) args[2]);
                                    it.putExtra("item", (int) args[3]);
                                }
                                break;
                            case "vRetClearDefenceAreaState":
                                it.setAction("com.yyp2p.RET_CLEAR_DEFENCE_AREA");
                                it.putExtra("result", (int) args[0]);
                                break;
                            case "vRetGetSensorSwitchs":
                                it.setAction("com.yyp2p.RET_GET_SENSOR_SWITCH");
                                it.putExtra("result", (int) args[0]);
                                it.putExtra("data", (ArrayList<int[]>) args[1]);
                                break;
                            case "vRetDeviceNotSupport":
                                it.setAction("com.yyp2p.RET_DEVICE_NOT_SUPPORT");
                                it.putExtra("deviceId", (String) args[0]);
                                break;
                            default:
                                return null;
                        }
                        RuntimeEnvironment.getApplication().sendBroadcast(it);
                        return null;
                    }
                }));
    }
}
