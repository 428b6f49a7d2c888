package com.landalia.data;

import android.content.Context;

import com.yyp2p.R;

/** The names the user gave to a device's preset (PTZ) positions 0-7, as stored in the local database. */
public class Prepoint {
    public String deviceId;
    public String[] names = new String[8];

    /** The label of a preset position: its stored name, else "Preset n"; "Not set" for -1. */
    public static String label(Context context, Prepoint prepoint, int index) {
        if (index < 0) {
            return context.getString(R.string.nothing);
        }
        if (prepoint != null && index < prepoint.names.length && prepoint.names[index] != null) {
            return prepoint.names[index];
        }
        return context.getString(R.string.sensor_prepoint_n, index + 1);
    }
}
