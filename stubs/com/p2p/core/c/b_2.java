/*
 * Stand-in for the P2P SDK's constants (not served by any registry).
 */
package com.p2p.core.c;

public class b_2 {
    public static class c_2 {
        /** The top of the outgoing message-id range; ids wrap back to 1000 below it. */
        public static final int bD = 100000;
    }
}
