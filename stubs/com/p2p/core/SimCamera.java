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

    // issue 6: the RTSP password
    /** The RTSP login entry kept by iSetRTSPPwd (MD5 hex of "user:realm:password"), null while none is set. */
    public String rtspEntry;
}
