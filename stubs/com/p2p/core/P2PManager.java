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
}
