package com.landalia.entity;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * One learned smart sensor, controller or special alarm of a camera, parsed from the camera's replies.
 * Category 0 (sensors and controllers): records of 21 (or 24) bytes: type, 3 address bytes, switch
 * (1 on, 0 off), the name in 16 bytes (UTF-8, zero padded). Type 0 is a remote controller, type 5 a
 * lamp switch (换挡装置, whose lamp state is read and set), the others are detectors.
 * Category 1 (special alarms): records of 4 bytes: type (0 smoke alarm, 1 doorbell), 2 address bytes,
 * switch (1 on, 0 off); their preset position comes apart from the record.
 * The first 4 bytes of a record tell the sensor apart; the camera's replies carry them at offset 4.
 */
public class Sensor implements Serializable {
    public static final byte TYPE_LAMP_SWITCH = 5;
    private static final int NAME_START = 5;
    private static final int NAME_LENGTH = 16;

    private final int category;
    private final byte[] data;
    private final byte type;
    private String name = "";
    private int prepoint = -1;
    private byte lampState;

    public Sensor(int category, byte[] data, byte type) {
        this.category = category;
        this.data = data.clone();
        this.type = type;
        if (category == 0 && data.length >= NAME_START + NAME_LENGTH) {
            int end = NAME_START;
            while (end < NAME_START + NAME_LENGTH && data[end] != 0) {
                end++;
            }
            name = new String(data, NAME_START, end - NAME_START, StandardCharsets.UTF_8);
        }
    }

    /** A sensor from the camera's reply that carries its 21-byte record at offset 4 (a learned sensor). */
    public Sensor(int category, byte[] reply) {
        this(category, copy(reply, 4, 21), copy(reply, 4, 1)[0]);
    }

    private static byte[] copy(byte[] data, int begin, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, begin, out, 0, Math.max(0, Math.min(length, data.length - begin)));
        return out;
    }

    public int getSensorCategory() {
        return category;
    }

    public byte getSensorType() {
        return type;
    }

    public byte[] getSensorData() {
        return data;
    }

    /** The 4 bytes that tell the sensor apart, as the commands carry them. */
    public byte[] getSensorSignature() {
        return copy(data, 0, 4);
    }

    public boolean isControlSensor() {
        return category == 0 && type == TYPE_LAMP_SWITCH;
    }

    private int switchIndex() {
        return category == 0 ? 4 : 3;
    }

    public boolean getSensorSwitch() {
        return data[switchIndex()] == 1;
    }

    public void setSensorSwitch(boolean on) {
        data[switchIndex()] = (byte) (on ? 1 : 0);
    }

    /** Takes the sensor's record anew from the camera's reply, from begin on. */
    public void upDataSensorData(byte[] reply, int begin) {
        System.arraycopy(reply, begin, data, 0, Math.min(data.length, reply.length - begin));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name the camera has taken for this sensor. */
    public void ModifySensorName(String name) {
        this.name = name;
    }

    /** The preset position the sensor is bound to, -1 for none. */
    public int getPrepoint() {
        return prepoint;
    }

    public void setPrepoint(int prepoint) {
        this.prepoint = prepoint;
    }

    /** The lamp of a lamp switch: 0 unknown, 1 or 3 on, 2 or 4 off. */
    public byte getLampState() {
        return lampState;
    }

    public void setLampState(byte lampState) {
        this.lampState = lampState;
    }
}
