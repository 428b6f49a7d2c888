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

    /**
     * The preset (PTZ) positions (issue 7): option 2 asks which are set; the camera answers with the ACK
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
