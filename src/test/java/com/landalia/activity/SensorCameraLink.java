package com.landalia.activity;

import android.content.Intent;

import com.landalia.global.MyApp;

import java.lang.reflect.Proxy;

/** Test-only: forwards the camera callbacks the smart-sensor screens need, as SettingListener does (issue 3). */
class SensorCameraLink {
    static void register() {
        com.p2p.core.b_2.a().register((com.p2p.core.a.b_2) Proxy.newProxyInstance(
                SensorCameraLink.class.getClassLoader(), new Class<?>[]{com.p2p.core.a.b_2.class}, (proxy, m, args) -> {
                    Intent it = new Intent();
                    switch (m.getName()) {
                        case "vRetFishEyeData": {
                            byte[] data = (byte[]) args[1];
                            it.putExtra("iSrcID", (int) args[0]);
                            it.putExtra("boption", data[2]);
                            it.putExtra("data", data);
                            String[] codes = {"0c", "RET_GET_SENSOR_WORKMODE", "18", "RET_DELETE_ONE_CONTROLER",
                                    "1a", "RET_DELETE_ONE_SENSOR", "1c", "RET_CHANGE_CONTROLER_NAME", "1e",
                                    "RET_CHANGE_SENSOR_NAME", "20", "RET_INTO_LEARN_STATE", "22", "RET_TURN_SENSOR",
                                    "2f", "RET_SET_ONE_SPECIAL_ALARM", "31", "RET_GET_ALL_SPECIAL_ALARM", "33", "RET_GET_LAMPSTATE"};
                            for (int i = 0; i < codes.length; i += 2) {
                                if (Integer.parseInt(codes[i], 16) == data[1]) {
                                    it.setAction("com.yyp2p." + codes[i + 1]);
                                }
                            }
                            break;
                        }
                        case "vRetPresetMotorPos":
                            if (((byte[]) args[0])[2] == 2) {
                                it.setAction("com.yyp2p.RET_GET_PRESETMOTOROS");
                            }
                            it.putExtra("result", (byte[]) args[0]);
                            break;
                        case "ACK_VRetGetPresetPos":
                            it.setAction("com.yyp2p.ACK_RET_PRESET_POS");
                            it.putExtra("state", (int) args[1]);
                            break;
                        case "vRecvGetPrepointSurpporte":
                            it.setAction("com.yyp2p.GET_PREPOINT_SURPPORTE");
                            it.putExtra("result", (int) args[1]);
                            it.putExtra("deviceId", (String) args[0]);
                            break;
                        default:
                            return null;
                    }
                    MyApp.app.sendBroadcast(it);
                    return null;
                }));
    }
}
