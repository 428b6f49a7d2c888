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
}
