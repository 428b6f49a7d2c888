/*
 * Stand-in for the P2P SDK's call-state listener (not served by any registry): the state of a
 * video or playback link the app opened, reported by the SDK stand-in (see b_2.replyCall).
 */
package com.p2p.core;

public interface P2PCallListener {
    void vAccept();

    void vConnectReady();

    void vReject(String reason);
}
