package com.landalia.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's local database. */
public class DataManager {
    private static final String DB_NAME = "yyp2p.db";

    static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS prepoint (deviceid TEXT, prepoint INTEGER, name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The stored names of the device's preset positions, null when none is stored. */
    public static Prepoint findPrepointByDevice(Context context, String deviceId) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Prepoint prepoint = null;
        Cursor cursor = db.rawQuery("SELECT prepoint, name FROM prepoint WHERE deviceid = ?", new String[]{deviceId});
        while (cursor.moveToNext()) {
            int index = cursor.getInt(0);
            if (prepoint == null) {
                prepoint = new Prepoint();
                prepoint.deviceId = deviceId;
            }
            if (index >= 0 && index < prepoint.names.length) {
                prepoint.names[index] = cursor.getString(1);
            }
        }
        cursor.close();
        db.close();
        return prepoint;
    }
}
