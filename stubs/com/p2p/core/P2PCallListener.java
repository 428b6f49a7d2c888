/*
 * Stand-in for the P2P SDK's call-state listener (not served by any registry): the state of a
 * video or playback link the app opened, and the ACK of a smart-sensor command, reported by the
 * SDK stand-in (see b_2.replyCall).
 */
package com.p2p.core;

public interface P2PCallListener {
    void vAccept();

    void vConnectReady();

    void vReject(String reason);

    /** The ACK of a smart-sensor command (b_2.sendFishEyeData): 9997 received, 9998 lost, 9999 wrong password. */
    void ACK_vRetFishEyeData(int iSrcID, int result);
}
