package com.landalia.fisheye;

import com.landalia.global.Constants;
import com.landalia.utils.FishAckUtils;
import com.p2p.core.b_2;

import java.util.Arrays;

/**
 * Builds the smart-sensor ("fisheye") commands and sends them to the camera through the P2P SDK.
 * A command is: 0, the command code, two argument bytes, then its data (a sensor's 4 signature bytes first).
 * The camera answers with the code plus one (SettingListener.vRetFishEyeData); the ACK comes as the
 * broadcast com.yyp2p.ACK_FISHEYE with the request id (see FishAckUtils).
 */
public class FisheyeSetHandler {
    public static final byte CMD_GET_SENSOR_WORKMODE = 0x0b;
    public static final byte CMD_DELETE_ONE_CONTROLER = 0x17;
    public static final byte CMD_DELETE_ONE_SENSOR = 0x19;
    public static final byte CMD_CHANGE_CONTROLER_NAME = 0x1b;
    public static final byte CMD_CHANGE_SENSOR_NAME = 0x1d;
    public static final byte CMD_INTO_LEARN_STATE = 0x1f;
    public static final byte CMD_TURN_SENSOR = 0x21;
    public static final byte CMD_SET_ONE_SPECIAL_ALARM = 0x2e;
    public static final byte CMD_GET_ALL_SPECIAL_ALARM = 0x30;
    public static final byte CMD_GET_LAMPSTATE = 0x32;
    public static final byte CMD_QRCODE_LEARN = 0x36;
    private static final int NAME_LENGTH = 16;
    private static final FisheyeSetHandler INSTANCE = new FisheyeSetHandler();
    private int seq;

    public static FisheyeSetHandler getInstance() {
        return INSTANCE;
    }

    public void sGetSenSorWorkMode(String id, String pwd) {
        send(id, pwd, CMD_GET_SENSOR_WORKMODE, 0, 0);
    }

    public void sGetAllSpecialAlarmData(String id, String pwd) {
        send(id, pwd, CMD_GET_ALL_SPECIAL_ALARM, 0, 0);
    }

    /** Learns the sensor whose code the QR code holds. */
    public void sMesgQrcodeLearnDevice(String id, String pwd, byte arg1, byte arg2, byte[] code) {
        send(id, pwd, CMD_QRCODE_LEARN, arg1, arg2, code);
    }

    /** The lamp of a lamp switch: state 1 reads it, 2 turns it on, 3 off. */
    public void sGetLampStatu(String id, String pwd, byte state, byte[] sensorData) {
        send(id, pwd, CMD_GET_LAMPSTATE, state, 0, Arrays.copyOf(sensorData, 4));
    }

    /** onOff: 1 off, 2 on. */
    public void sTurnSensor(String id, String pwd, byte[] signature, byte onOff) {
        send(id, pwd, CMD_TURN_SENSOR, onOff, 0, signature);
    }

    /** Sets a special alarm: its record (with the switch) and the preset position it is bound to. */
    public void sSpecialAlarmData(String id, String pwd, byte[] sensorData, int prepoint) {
        send(id, pwd, CMD_SET_ONE_SPECIAL_ALARM, 0, 0, Arrays.copyOf(sensorData, 4), new byte[]{(byte) prepoint});
    }

    public void sSetIntoLearnState(String id, String pwd) {
        send(id, pwd, CMD_INTO_LEARN_STATE, 0, 0);
    }

    public void sDeleteOneControler(String id, String pwd, byte[] signature) {
        send(id, pwd, CMD_DELETE_ONE_CONTROLER, 0, 0, signature);
    }

    public void sDeleteOneSensor(String id, String pwd, byte[] signature) {
        send(id, pwd, CMD_DELETE_ONE_SENSOR, 0, 0, signature);
    }

    public void sChangeControlerName(String id, String pwd, byte[] signature, byte[] name) {
        send(id, pwd, CMD_CHANGE_CONTROLER_NAME, 0, 0, signature, Arrays.copyOf(name, NAME_LENGTH));
    }

    public void sChangeSensorName(String id, String pwd, byte[] signature, byte[] name) {
        send(id, pwd, CMD_CHANGE_SENSOR_NAME, 0, 0, signature, Arrays.copyOf(name, NAME_LENGTH));
    }

    private void send(String id, String pwd, byte cmd, int arg1, int arg2, byte[]... parts) {
        int length = 4;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] data = new byte[length];
        data[1] = cmd;
        data[2] = (byte) arg1;
        data[3] = (byte) arg2;
        int pos = 4;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, data, pos, part.length);
            pos += part.length;
        }
        int requestId = FishAckUtils.getRequestId(Constants.MsgSection.MSG_ID_FISHEYE + cmd, seq++);
        b_2.a().sendFishEyeData(id, pwd, requestId, data);
    }
}
