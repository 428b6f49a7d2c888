/*
 * Stand-in for the cameras themselves (devices that aren't here): one simulated camera per
 * device id, with its password and the state the SDK stand-in answers commands from.
 * A run or a test sets them up with add(...).
 */
package com.p2p.core;

import java.util.HashMap;
import java.util.Map;

public class SimCamera {
    private static final Map<String, SimCamera> CAMERAS = new HashMap<>();
    public final String id;
    public final String password;
    /** The RTSP mode the settings query reports (vRetGetRTSPResult). */
    public int rtspMode;
    /** Whether the camera has preset positions (vRecvGetPrepointSurpporte). */
    public boolean supportsPrepoint;

    private SimCamera(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public static SimCamera add(String id, String password) {
        SimCamera camera = new SimCamera(id, password);
        CAMERAS.put(id, camera);
        return camera;
    }

    public static SimCamera get(String id) {
        return CAMERAS.get(id);
    }

    public static void clear() {
        CAMERAS.clear();
    }

    /** The camera of that id when the password is right, else null. */
    public static SimCamera open(String id, String password) {
        SimCamera camera = CAMERAS.get(id);
        return camera != null && camera.password.equals(password) ? camera : null;
    }

    // cameras (and the server behind the SDK) talk first
    /** The camera sends the app a text message. */
    public void sendMessage(final String text) {
        b_2.reply(cb -> cb.vRetMessage(id, text));
    }

    /** The camera sends a custom command, e.g. "anerfa:call" when its doorbell is pressed. */
    public void sendCustomCmd(final String text) {
        b_2.reply(cb -> cb.vRetCustomCmd(Integer.parseInt(id), 0, text.getBytes()));
    }

    /** The server pushes a system message (result 4101: a new message, as JSON). */
    public static void notifySystemMessage(final long time, final int result, final String json) {
        b_2.reply(cb -> cb.vRetSystemMsgNotify(time, result, json.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0));
    }

    /** The server pushes an authorisation-management notice (JSON with its "cmd"). */
    public static void notifyAuthManage(final long msgId, final String json) {
        final byte[] content = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        b_2.reply(cb -> cb.vRetAuthManageMsgNotify(msgId, (byte) 0, content, content.length));
    }

    // the defence areas (9 groups of 8 zones) and their sensors' switches
    /** Whether the camera has defence areas; one without them answers vRetDeviceNotSupport. */
    public boolean hasDefenceAreas = true;
    /** The learned codes: 1 where a sensor's code is learned into [group][zone], else 0. */
    public final int[][] defenceCodes = new int[9][8];
    /** The switches of the zones' sensors: 1 on (all at first), 0 off. */
    public final int[][] sensorSwitches = new int[9][8];

    {
        for (int[] group : sensorSwitches) {
            java.util.Arrays.fill(group, 1);
        }
    }

    /** A copy of the state as the SDK hands it over: one int[] per group. */
    static java.util.ArrayList<int[]> rows(int[][] state) {
        java.util.ArrayList<int[]> rows = new java.util.ArrayList<>();
        for (int[] group : state) {
            rows.add(group.clone());
        }
        return rows;
    }

    // the recordings the camera holds, each file named by the time it starts
    // ("yyyy-MM-dd HH:mm"), and the one being played back (null when none).
    public final java.util.List<String> recordings = new java.util.ArrayList<>();
    public String playingFile;

    /** The recordings from start up to (not including) end, newest first. */
    public java.util.List<String> recordingsBetween(java.util.Date start, java.util.Date end) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.List<String> found = new java.util.ArrayList<>();
        for (String name : recordings) {
            java.util.Date time = format.parse(name, new java.text.ParsePosition(0));
            if (time != null && !time.before(start) && time.before(end)) {
                found.add(name);
            }
        }
        java.util.Collections.sort(found, java.util.Collections.reverseOrder());
        return found;
    }
    // the RTSP password
    /** The RTSP login entry kept by iSetRTSPPwd (MD5 hex of "user:realm:password"), null while none is set. */
    public String rtspEntry;
    // the smart sensors, controllers and special alarms, and the preset positions
    /** At most this many sensors and controllers (learning more answers 5). */
    public static final int MAX_SMART_SENSORS = 16;
    /**
     * Sensors and controllers, 21 bytes each: type (0 remote controller, 5 lamp switch, else a detector),
     * 3 address bytes, switch (1 on, 0 off), the name in 16 bytes (UTF-8, zero padded).
     */
    public final java.util.List<byte[]> smartSensors = new java.util.ArrayList<>();
    /** Lamp switches whose lamp is on (their 4 signature bytes as an int). */
    public final java.util.Set<Integer> lampsOn = new java.util.HashSet<>();
    /** Special alarms (at most 8), 5 bytes each: type (0 smoke, 1 doorbell), 2 address bytes, switch, preset (-1 none). */
    public final java.util.List<byte[]> specialAlarms = new java.util.ArrayList<>();
    /** The sensor triggered near the camera while it learns (a 21-byte record); null: none, learning times out. */
    public byte[] learnable;
    /** Bit i set: preset position i is set. */
    public int presetMask;
    /** This many next smart-sensor commands are lost on the way (ACK 9998, no reply). */
    public int lostFishEyeAcks;

    /** A sensor's 21-byte record. */
    public static byte[] smartSensorRecord(int type, int address, boolean on, String name) {
        byte[] r = new byte[21];
        r[0] = (byte) type;
        r[1] = (byte) (address >> 16);
        r[2] = (byte) (address >> 8);
        r[3] = (byte) address;
        r[4] = (byte) (on ? 1 : 0);
        byte[] n = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        System.arraycopy(n, 0, r, 5, Math.min(16, n.length));
        return r;
    }

    public byte[] addSmartSensor(int type, int address, boolean on, String name) {
        byte[] r = smartSensorRecord(type, address, on, name);
        smartSensors.add(r);
        return r;
    }

    public byte[] addSpecialAlarm(int type, int address, boolean on, int preset) {
        byte[] r = {(byte) type, (byte) (address >> 8), (byte) address, (byte) (on ? 1 : 0), (byte) preset};
        specialAlarms.add(r);
        return r;
    }

    private byte[] findSmartSensor(byte[] cmd) {
        for (byte[] r : smartSensors) {
            if (r[0] == cmd[4] && r[1] == cmd[5] && r[2] == cmd[6] && r[3] == cmd[7]) {
                return r;
            }
        }
        return null;
    }

    private static byte[] fishEyeAnswer(int code, int option, int arg, byte[] cmd) {
        byte[] answer = new byte[8];
        answer[1] = (byte) code;
        answer[2] = (byte) option;
        answer[3] = (byte) arg;
        System.arraycopy(cmd, 4, answer, 4, 4);
        return answer;
    }

    /**
     * Answers a smart-sensor command (0, code, 2 argument bytes, data): the replies, each 0, the code plus one,
     * the option (the result), then its data. The QR-learn failure is code 0x37 with option 24.
     */
    public byte[][] fishEye(byte[] cmd) {
        int code = cmd[1];
        switch (code) {
            case 0x0b: { // the sensors: a 14-byte head (format 0, count, sensors' start, alarms' count and start), 21 bytes each
                byte[] answer = new byte[14 + smartSensors.size() * 21];
                answer[1] = 0x0c;
                answer[2] = 1;
                answer[4] = (byte) smartSensors.size();
                answer[10] = (byte) (smartSensors.size() * 21);
                answer[11] = (byte) (smartSensors.size() * 21 >> 8);
                for (int i = 0; i < smartSensors.size(); i++) {
                    System.arraycopy(smartSensors.get(i), 0, answer, 14 + i * 21, 21);
                }
                return new byte[][]{answer};
            }
            case 0x30: { // the special alarms, 4 bytes each after a 4-byte head; with presets, 8 slots and their 8 presets
                byte[] answer = new byte[supportsPrepoint ? 44 : 4 + specialAlarms.size() * 4];
                answer[1] = 0x31;
                answer[2] = 1;
                answer[3] = (byte) (specialAlarms.size() * 4);
                for (int i = 0; i < specialAlarms.size(); i++) {
                    System.arraycopy(specialAlarms.get(i), 0, answer, 4 + i * 4, 4);
                    if (supportsPrepoint) {
                        answer[36 + i] = specialAlarms.get(i)[4];
                    }
                }
                return new byte[][]{answer};
            }
            case 0x32: { // a lamp: 1 read, 2 on, 3 off; answers 1/2 (on/off) to a read, 3/4 to a change
                byte[] r = findSmartSensor(cmd);
                if (r == null) {
                    return new byte[][]{fishEyeAnswer(0x33, 0, 0, cmd)};
                }
                int key = (cmd[4] & 0xff) << 24 | (cmd[5] & 0xff) << 16 | (cmd[6] & 0xff) << 8 | (cmd[7] & 0xff);
                if (cmd[2] == 2) {
                    lampsOn.add(key);
                } else if (cmd[2] == 3) {
                    lampsOn.remove(key);
                }
                boolean on = lampsOn.contains(key);
                return new byte[][]{fishEyeAnswer(0x33, 1, (cmd[2] == 1 ? 1 : 3) + (on ? 0 : 1), cmd)};
            }
            case 0x21: { // switch a sensor: 1 off, 2 on
                byte[] r = findSmartSensor(cmd);
                if (r != null) {
                    r[4] = (byte) (cmd[2] == 2 ? 1 : 0);
                }
                return new byte[][]{fishEyeAnswer(0x22, r != null ? 0 : 1, cmd[2], cmd)};
            }
            case 0x17:
            case 0x19: { // delete a controller or a sensor
                byte[] r = findSmartSensor(cmd);
                smartSensors.remove(r);
                return new byte[][]{fishEyeAnswer(code + 1, r != null ? 0 : 1, 0, cmd)};
            }
            case 0x1b:
            case 0x1d: { // rename a controller or a sensor: 16 name bytes after the signature
                byte[] r = findSmartSensor(cmd);
                if (r != null) {
                    System.arraycopy(cmd, 8, r, 5, 16);
                }
                return new byte[][]{fishEyeAnswer(code + 1, r != null ? 0 : 1, 0, cmd)};
            }
            case 0x2e: { // set a special alarm: its 4-byte record, then the preset
                for (byte[] r : specialAlarms) {
                    if (r[0] == cmd[4] && r[1] == cmd[5] && r[2] == cmd[6]) {
                        r[3] = cmd[7];
                        r[4] = cmd[8];
                        return new byte[][]{fishEyeAnswer(0x2f, 0, 0, cmd)};
                    }
                }
                return new byte[][]{fishEyeAnswer(0x2f, 1, 0, cmd)};
            }
            case 0x1f: // learn: 0 learning, then 4 with the new record, 3 timeout, 5 full, 7 learned already
                return new byte[][]{{0, 0x20, 0}, learnSmartSensor(learnable)};
            case 0x36: // learn by QR code: the code is the sensor's 4 signature bytes
                if (cmd.length != 8) {
                    return new byte[][]{{0, 0x37, 24}};
                }
                byte[] r = new byte[21];
                System.arraycopy(cmd, 4, r, 0, 4);
                r[4] = 1;
                byte[] n = ("Sensor " + (smartSensors.size() + 1)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                System.arraycopy(n, 0, r, 5, n.length);
                return new byte[][]{learnSmartSensor(r)};
            default:
                return new byte[0][];
        }
    }

    private byte[] learnSmartSensor(byte[] record) {
        if (record == null) {
            return new byte[]{0, 0x20, 3};
        }
        byte[] cmd = new byte[8];
        System.arraycopy(record, 0, cmd, 4, 4);
        if (findSmartSensor(cmd) != null) {
            return new byte[]{0, 0x20, 7};
        }
        if (smartSensors.size() >= MAX_SMART_SENSORS) {
            return new byte[]{0, 0x20, 5};
        }
        smartSensors.add(record.clone());
        byte[] answer = new byte[25];
        answer[1] = 0x20;
        answer[2] = 4;
        System.arraycopy(record, 0, answer, 4, 21);
        return answer;
    }

    /** Answers the preset query: 0, 1 (or 84 without presets), the option 2, presetMask. */
    public byte[] presetQuery() {
        return new byte[]{0, (byte) (supportsPrepoint ? 1 : 84), 2, (byte) presetMask};
    }
}
