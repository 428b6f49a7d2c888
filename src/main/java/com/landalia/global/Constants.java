package com.landalia.global;

import com.landalia.fisheye.FisheyeSetHandler;

/** The app's constants. */
public class Constants {
    /** Message ids of the commands; a command's request id carries its message id (see FishAckUtils). */
    public static class MsgSection {
        /** The section of the smart-sensor ("fisheye") commands: its message ids are this plus the command code. */
        public static final int MSG_ID_FISHEYE = 0x1000;
        public static final int MSG_ID_FISHEYE_INTO_LEARN_STATE = MSG_ID_FISHEYE + FisheyeSetHandler.CMD_INTO_LEARN_STATE;
    }
}
