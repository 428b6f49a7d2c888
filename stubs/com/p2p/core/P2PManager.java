/*
 * Stand-in for the P2P SDK's manager (not served by any registry): its commands are answered
 * by the simulated cameras (SimCamera) through the registered callback (see b_2).
 */
package com.p2p.core;

public class P2PManager {
    private static final P2PManager INSTANCE = new P2PManager();

    public static P2PManager getInstance() {
        return INSTANCE;
    }

    /** Files in one reply to getRecordFiles; older ones come with the next request. */
    public static final int RECORD_PAGE = 64;
    private SimCamera playbackCamera;

    /**
     * Lists the camera's recordings from start up to end, newest first, a page at a time: the ACK
     * (9997, or 9999 on a wrong password), then the names with the end flag (1: nothing older left).
     */
    public void getRecordFiles(String id, String pwd, java.util.Date start, java.util.Date end) {
        final SimCamera camera = SimCamera.open(id, pwd);
        b_2.reply(cb -> cb.ACK_vRetGetRecordFileList(b_2.s, camera == null ? b_2.RESULT_PASSWORD_ERROR : 9997));
        if (camera == null) {
            return;
        }
        java.util.List<String> found = camera.recordingsBetween(start, end);
        final String[] page = found.subList(0, Math.min(RECORD_PAGE, found.size())).toArray(new String[0]);
        final byte endFlag = (byte) (found.size() <= RECORD_PAGE ? 1 : 0);
        b_2.reply(cb -> cb.vRetGetRecordFiles(page, (byte) 0, endFlag));
    }

    /** Opens one of the camera's recordings for playback; the call state goes to the call listener. */
    public void playbackConnect(String id, String pwd, String file) {
        final SimCamera camera = SimCamera.open(id, pwd);
        if (camera == null || !camera.recordings.contains(file)) {
            b_2.replyCall(l -> l.vReject(camera == null ? "password error" : "no such file"));
            return;
        }
        camera.playingFile = file;
        playbackCamera = camera;
        b_2.replyCall(l -> l.vAccept());
        b_2.replyCall(l -> l.vConnectReady());
    }

    /** Ends the open playback. */
    public void hangupPlayback() {
        if (playbackCamera != null) {
            playbackCamera.playingFile = null;
            playbackCamera = null;
        }
    }
}
