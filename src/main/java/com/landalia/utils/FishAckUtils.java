package com.landalia.utils;

/** Request ids of the smart-sensor ("fisheye") commands: the message id in the high 16 bits, a sequence number in the low. */
public class FishAckUtils {
    public static int getRequestId(int msgId, int seq) {
        return msgId << 16 | (seq & 0xffff);
    }

    /** The message id (Constants.MsgSection) of the command an ACK answers. */
    public static int getACKCmd(int requestId) {
        return requestId >>> 16;
    }
}
