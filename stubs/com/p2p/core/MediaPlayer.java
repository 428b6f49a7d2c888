/*
 * Stand-in for the P2P SDK's native media player (not served by any registry): the RTSP login
 * entry and the command that keeps a new one in the camera. The cameras are devices that aren't
 * here: the command is answered from the simulated camera (SimCamera) through the registered
 * callback (see b_2).
 */
package com.p2p.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MediaPlayer {
    /**
     * The entry RTSP digest login checks for "user:realm:password": its MD5 as 32 lower-case hex
     * characters, "errror" when the text is not of that form or cannot be digested.
     */
    public static String RTSPEntry(String userRealmPassword) {
        if (userRealmPassword == null || userRealmPassword.split(":", 3).length != 3) {
            return "errror";
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest(userRealmPassword.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "errror";
        }
    }

    /**
     * Keeps the new RTSP entry in the camera (vRetSetRTSPPWD 0); a wrong device password gets
     * the password error.
     */
    public static void iSetRTSPPwd(int id, int pwd, int msgSeq, int cmd, int newPwd, byte[] entry,
                                   int len, byte[] oldEntry, int deviceIp) {
        final String deviceId = String.valueOf(id);
        SimCamera camera = SimCamera.open(deviceId, String.valueOf(pwd));
        final int result = camera == null ? b_2.RESULT_PASSWORD_ERROR : 0;
        if (camera != null) {
            camera.rtspEntry = new String(entry, StandardCharsets.US_ASCII);
        }
        b_2.reply(new b_2.Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                cb.vRetSetRTSPPWD(deviceId, result);
            }
        });
    }
}
