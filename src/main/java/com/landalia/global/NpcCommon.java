package com.landalia.global;

/** The logged-in account. */
public class NpcCommon {
    public static String mThreeNum = "";
}
