/*
 * Stand-in for the P2P SDK's byte helpers (not served by any registry).
 */
package com.p2p.core.utils;

import android.os.Build;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class f_2 {
    /** The little-endian int of the 4 bytes at offset. */
    public static int a(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    /** The big-endian int of the 4 bytes at offset. */
    public static int b(byte[] data, int offset) {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
                | (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff);
    }

    /** The little-endian short of the 2 bytes at offset. */
    public static short c(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    /** The IPv4 address in bytes 3-6 of a device's IP-info reply. */
    public static InetAddress b(byte[] data) {
        try {
            return InetAddress.getByAddress(new byte[]{data[3], data[4], data[5], data[6]});
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** The MAC address as hex pairs joined by the separator. */
    public static String a(byte[] mac, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", mac[i] & 0xff));
        }
        return sb.toString();
    }

    /** Whether this phone can show the panorama view (it needs OpenGL ES 3, Android 4.3 on). */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
