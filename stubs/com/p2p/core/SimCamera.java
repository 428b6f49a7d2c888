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

    // issue 3: cameras (and the server behind the SDK) talk first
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

    // issue 8: the defence areas (9 groups of 8 zones) and their sensors' switches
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

    // issue 5: the recordings the camera holds, each file named by the time it starts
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
    // issue 6: the RTSP password
    /** The RTSP login entry kept by iSetRTSPPwd (MD5 hex of "user:realm:password"), null while none is set. */
    public String rtspEntry;
}
