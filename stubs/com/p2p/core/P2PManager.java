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

    /** Gets the learned codes of the camera's defence areas: ACK, then vRetDefenceAreaResult(1, data, 0, 0). */
    public static void getDefenceArea(final String id, String pwd) {
        final SimCamera camera = SimCamera.open(id, pwd);
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                if (camera == null) {
                    cb.ACK_vRetGetDefenceArea(b_2.s, b_2.RESULT_PASSWORD_ERROR);
                } else if (!camera.hasDefenceAreas) {
                    cb.vRetDeviceNotSupport(id);
                } else {
                    cb.ACK_vRetGetDefenceArea(b_2.s, 0);
                    cb.vRetDefenceAreaResult(1, SimCamera.rows(camera.defenceCodes), 0, 0);
                }
            }
        });
    }

    /** Gets the switches of the zones' sensors: ACK, then vRetGetSensorSwitchs(0, data). */
    public void getSensorSwitch(final String id, String pwd) {
        final SimCamera camera = SimCamera.open(id, pwd);
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                if (camera == null) {
                    cb.ACK_vRetGetSensorSwitchs(b_2.s, b_2.RESULT_PASSWORD_ERROR);
                } else if (!camera.hasDefenceAreas) {
                    cb.vRetDeviceNotSupport(id);
                } else {
                    cb.ACK_vRetGetSensorSwitchs(b_2.s, 0);
                    cb.vRetGetSensorSwitchs(0, SimCamera.rows(camera.sensorSwitches));
                }
            }
        });
    }

    /** Learns the code of the sensor triggered now into a zone: ACK, then vRetDefenceAreaResult(0, null, group, item). */
    public void setDefenceArea(final String id, String pwd, final int group, final int item) {
        final SimCamera camera = SimCamera.open(id, pwd);
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                if (camera == null) {
                    cb.ACK_vRetSetDefenceArea(b_2.s, b_2.RESULT_PASSWORD_ERROR);
                } else if (!camera.hasDefenceAreas) {
                    cb.vRetDeviceNotSupport(id);
                } else {
                    cb.ACK_vRetSetDefenceArea(b_2.s, 0);
                    camera.defenceCodes[group][item] = 1;
                    cb.vRetDefenceAreaResult(0, null, group, item);
                }
            }
        });
    }

    /** Clears the learned code of a zone: ACK, then vRetClearDefenceAreaState(0). */
    public void clearDefenceAreaState(final String id, String pwd, final int group, final int item) {
        final SimCamera camera = SimCamera.open(id, pwd);
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                if (camera == null) {
                    cb.ACK_vRetClearDefenceAreaState(b_2.s, b_2.RESULT_PASSWORD_ERROR);
                } else if (!camera.hasDefenceAreas) {
                    cb.vRetDeviceNotSupport(id);
                } else {
                    cb.ACK_vRetClearDefenceAreaState(b_2.s, 0);
                    camera.defenceCodes[group][item] = 0;
                    cb.vRetClearDefenceAreaState(0);
                }
            }
        });
    }

    /** Switches the sensor of a zone: state 1 on, 0 off. ACK, then vRetSetSensorSwitchs(0). */
    public void setSensorSwitch(final String id, String pwd, final int group, final int item, final int state) {
        final SimCamera camera = SimCamera.open(id, pwd);
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                if (camera == null) {
                    cb.ACK_vRetSetSensorSwitchs(b_2.s, b_2.RESULT_PASSWORD_ERROR);
                } else if (!camera.hasDefenceAreas) {
                    cb.vRetDeviceNotSupport(id);
                } else {
                    cb.ACK_vRetSetSensorSwitchs(b_2.s, 0);
                    camera.sensorSwitches[group][item] = state;
                    cb.vRetSetSensorSwitchs(0);
                }
            }
        });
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

    /**
     * The preset (PTZ) positions: option 2 asks which are set; the camera answers with the ACK
     * ACK_VRetGetPresetPos (9997, or 9999 for a wrong password) and vRetPresetMotorPos. Other options are not simulated.
     */
    public void setPrePoints(final String contactId, String password, int option, int index) {
        final SimCamera camera = SimCamera.open(contactId, password);
        if (option != 2) {
            return;
        }
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                cb.ACK_VRetGetPresetPos(b_2.s, camera == null ? b_2.RESULT_PASSWORD_ERROR : 9997);
                if (camera != null) {
                    cb.vRetPresetMotorPos(camera.presetQuery());
                }
            }
        });
    }
}
