/*
 * Stand-in for the camera vendor's P2P SDK (not served by any registry): its command sender,
 * the "P2PHANDLER". The cameras are devices that aren't here: each command is answered from the
 * simulated camera of that id (SimCamera) through the registered callback, posted to the main
 * looper like the real SDK's replies. A wrong device password gets the password-error ACK (9999).
 */
package com.p2p.core;

import android.os.Handler;
import android.os.Looper;

public class b_2 {
    /** The ACK result for a wrong device password. */
    public static final int RESULT_PASSWORD_ERROR = 9999;
    private static final b_2 INSTANCE = new b_2();
    /** The outgoing message sequence number. */
    public static int s = 1;
    /** The SDK's log tag. */
    public String a = "P2PHANDLER";
    private com.p2p.core.a.b_2 callback;
    private P2PCallListener callListener;

    public static b_2 a() {
        return INSTANCE;
    }

    /** Registers the callback that receives every reply of the cameras. */
    public void register(com.p2p.core.a.b_2 listener) {
        callback = listener;
    }

    /** Registers the listener of the call (connection) state of a video or playback link. */
    public void register(P2PCallListener listener) {
        callListener = listener;
    }

    public interface Reply {
        void send(com.p2p.core.a.b_2 callback);
    }

    /** Hands a reply to the registered callback on the main looper. */
    public static void reply(final Reply reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (INSTANCE.callback != null) {
                    reply.send(INSTANCE.callback);
                }
            }
        });
    }

    public interface CallReply {
        void send(P2PCallListener listener);
    }

    /** Hands a call-state event to the registered call listener on the main looper. */
    public static void replyCall(final CallReply reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (INSTANCE.callListener != null) {
                    reply.send(INSTANCE.callListener);
                }
            }
        });
    }

    /** Gets the device's settings: the camera answers with each setting it has. */
    public void b(String contactId, final String password, int deviceIp) {
        final SimCamera camera = SimCamera.open(contactId, password);
        if (camera == null) {
            reply(new Reply() {
                @Override
                public void send(com.p2p.core.a.b_2 cb) {
                    cb.ACK_vRetGetNpcSettings(contactId, s, RESULT_PASSWORD_ERROR);
                }
            });
            return;
        }
        reply(new Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                cb.vRetGetRTSPResult(contactId, camera.rtspMode);
                cb.vRecvGetPrepointSurpporte(contactId, camera.supportsPrepoint ? 1 : 0);
            }
        });
    }

    // the initial-password decryption
    /**
     * Decrypts data with the key. The real SDK's cipher is not here; this stand-in XORs each byte
     * with the key repeated (so encrypting is the same call).
     */
    public byte[] a(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    /** Sets the camera's RTSP mode (0 off, 2 on): vRetSetRTSPResult 0, or the password error. */
    public void s(String realId, String password, final int type, int deviceIp) {
        final SimCamera camera = SimCamera.open(realId, password);
        if (camera != null) {
            camera.rtspMode = type;
        }
        reply(new Reply() {
            @Override
            public void send(com.p2p.core.a.b_2 cb) {
                cb.vRetSetRTSPResult(realId, camera == null ? RESULT_PASSWORD_ERROR : 0);
            }
        });
    }

    /** The numeric form of a password that iSetRTSPPwd takes: a 31-bit digest, in decimal. */
    public static String a(String password) {
        return String.valueOf(password.hashCode() & 0x7fffffff);
    }
    /**
     * Sends a smart-sensor ("fisheye") command. Its ACK (9997 received, 9998 lost, 9999 wrong password) goes to the
     * call listener's ACK_vRetFishEyeData with the request id; the camera's answers, through vRetFishEyeData with it.
     */
    public void sendFishEyeData(String contactId, String password, final int requestId, byte[] data) {
        final SimCamera camera = SimCamera.open(contactId, password);
        int ack = camera == null ? RESULT_PASSWORD_ERROR : camera.lostFishEyeAcks > 0 ? 9998 : 9997;
        replyCall(l -> l.ACK_vRetFishEyeData(requestId, ack));
        if (ack == 9998) {
            camera.lostFishEyeAcks--;
        }
        if (ack != 9997) {
            return;
        }
        for (final byte[] answer : camera.fishEye(data)) {
            reply(new Reply() {
                @Override
                public void send(com.p2p.core.a.b_2 cb) {
                    cb.vRetFishEyeData(requestId, answer, answer.length);
                }
            });
        }
    }
}
