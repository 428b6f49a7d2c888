/*
 * Keeps the app's local SQLite data behind static insert, query, update and delete calls over its
 * four tables. Every call goes through db(), which builds one shared helper for the application
 * context on first use and returns its writable database. The tables are created in onOpen with
 * CREATE TABLE IF NOT EXISTS, so every open makes sure they all exist. Rows map field for field to
 * Message, AlarmRecord, SystemMesgCenter and Prepoint.
 */
package com.landalia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The app's local database: text messages, alarm records, system messages and preset names. */
public class DataManager {
    public static final String DB_NAME = "yyp2p.db";
    /**
     * New tables come from onOpen, so adding one needs no version change. IF NOT EXISTS skips
     * tables that already exist, so column changes to an existing table do not reach files already
     * on disk.
     */
    private static final int DB_VERSION = 1;
    /** Every table of the database. They are created when missing on each open, so a new one just goes here. */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY AUTOINCREMENT, activeUser TEXT,"
                    + " fromId TEXT, toId TEXT, msg TEXT, msgTime TEXT, msgFlag TEXT, msgState TEXT)",
            "CREATE TABLE IF NOT EXISTS alarm_record (id INTEGER PRIMARY KEY AUTOINCREMENT, alarmTime TEXT,"
                    + " deviceId TEXT, alarmType INTEGER, activeUser TEXT, alarmGroup INTEGER, item INTEGER)",
            "CREATE TABLE IF NOT EXISTS sys_message (id INTEGER PRIMARY KEY AUTOINCREMENT, mesgId TEXT,"
                    + " activeUser TEXT, topicType TEXT, topicVersion TEXT, showOption TEXT, optOption TEXT,"
                    + " pageIndex TEXT, title TEXT, summary TEXT, content TEXT, url TEXT, recieveTime INTEGER,"
                    + " isRead INTEGER, isShow INTEGER)",
            "CREATE TABLE IF NOT EXISTS prepoint (deviceid TEXT, prepoint INTEGER, name TEXT)",
    };
    /**
     * Shared by all calls and guarded by db()'s lock. It is replaced only when a different
     * application context arrives.
     */
    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        final Context app;

        Helper(Context app) {
            super(app, DB_NAME, null, DB_VERSION);
            this.app = app;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // the tables are made in onOpen
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onOpen on every open, including right after onCreate, so new
            // and existing files both get every table here.
            for (String sql : TABLES) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The database of the app the context belongs to. */
    public static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        // The application context is compared by identity and is normally one object per process,
        // so the helper is usually built once. The old helper is closed before it is replaced.
        if (helper == null || helper.app != app) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(app);
        }
        // After the first call, getWritableDatabase hands back the same open database instead of
        // reopening it.
        return helper.getWritableDatabase();
    }

    public static void insertMessage(Context context, Message msg) {
        ContentValues v = new ContentValues();
        v.put("activeUser", msg.activeUser);
        v.put("fromId", msg.fromId);
        v.put("toId", msg.toId);
        v.put("msg", msg.msg);
        v.put("msgTime", msg.msgTime);
        v.put("msgFlag", msg.msgFlag);
        v.put("msgState", msg.msgState);
        db(context).insert("message", null, v);
    }

    public static void insertAlarmRecord(Context context, AlarmRecord alarm) {
        ContentValues v = new ContentValues();
        v.put("alarmTime", alarm.alarmTime);
        v.put("deviceId", alarm.deviceId);
        v.put("alarmType", alarm.alarmType);
        v.put("activeUser", alarm.activeUser);
        // The group field goes into the alarmGroup column, because GROUP is an SQL keyword.
        v.put("alarmGroup", alarm.group);
        v.put("item", alarm.item);
        db(context).insert("alarm_record", null, v);
    }

    public static List<SystemMesgCenter> findSysMessageByActiveUser(Context context, String activeUser) {
        List<SystemMesgCenter> list = new ArrayList<SystemMesgCenter>();
        // No order is given, so rows come back in the table's own order.
        Cursor c = db(context).query("sys_message", null, "activeUser = ?", new String[]{activeUser},
                null, null, null);
        try {
            while (c.moveToNext()) {
                SystemMesgCenter m = new SystemMesgCenter();
                m.setMesgId(c.getString(c.getColumnIndexOrThrow("mesgId")));
                // The user comes from the argument, which the selection guarantees equals the
                // stored column.
                m.setActiveUser(activeUser);
                m.setTopicType(c.getString(c.getColumnIndexOrThrow("topicType")));
                m.setTopicVersion(c.getString(c.getColumnIndexOrThrow("topicVersion")));
                m.setShowOption(c.getString(c.getColumnIndexOrThrow("showOption")));
                m.setOptOption(c.getString(c.getColumnIndexOrThrow("optOption")));
                m.setPageIndex(c.getString(c.getColumnIndexOrThrow("pageIndex")));
                m.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                m.setSummary(c.getString(c.getColumnIndexOrThrow("summary")));
                m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                m.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                m.setRecieveTime(c.getLong(c.getColumnIndexOrThrow("recieveTime")));
                m.setIsRead(c.getInt(c.getColumnIndexOrThrow("isRead")));
                m.setIsShow(c.getInt(c.getColumnIndexOrThrow("isShow")));
                list.add(m);
            }
        } finally {
            // Closed in finally so that a missing column, which makes getColumnIndexOrThrow throw,
            // does not leave the cursor open.
            c.close();
        }
        return list;
    }

    public static void insertSysMessage(Context context, SystemMesgCenter m) {
        ContentValues v = new ContentValues();
        v.put("mesgId", m.getMesgId());
        v.put("activeUser", m.getActiveUser());
        v.put("topicType", m.getTopicType());
        v.put("topicVersion", m.getTopicVersion());
        v.put("showOption", m.getShowOption());
        v.put("optOption", m.getOptOption());
        v.put("pageIndex", m.getPageIndex());
        v.put("title", m.getTitle());
        v.put("summary", m.getSummary());
        v.put("content", m.getContent());
        v.put("url", m.getUrl());
        v.put("recieveTime", m.getRecieveTime());
        v.put("isRead", m.getRead());
        v.put("isShow", m.getIsShow());
        db(context).insert("sys_message", null, v);
    }

    /** Stores whether the message was read and whether its popup was shown. */
    public static void updateSysMessageReadState(Context context, SystemMesgCenter m) {
        ContentValues v = new ContentValues();
        v.put("isRead", m.getRead());
        v.put("isShow", m.getIsShow());
        // Matches on both message id and user, so the same id stored for another user keeps its
        // own state. The delete below matches the id only and removes it for every user.
        db(context).update("sys_message", v, "mesgId = ? AND activeUser = ?",
                new String[]{m.getMesgId(), m.getActiveUser()});
    }

    public static void deleteSysMessage(Context context, String mesgId) {
        db(context).delete("sys_message", "mesgId = ?", new String[]{mesgId});
    }

    /** The stored names of the device's preset positions, null when none is stored. */
    public static Prepoint findPrepointByDevice(Context context, String deviceId) {
        Prepoint prepoint = null;
        Cursor cursor = db(context).rawQuery("SELECT prepoint, name FROM prepoint WHERE deviceid = ?", new String[]{deviceId});
        while (cursor.moveToNext()) {
            // Column 0 is the position index. Rows (2,"Door") and (9,"X") give names[2]="Door" and
            // leave the rest null: index 9 falls outside the 8 slots and is skipped, but any row
            // still makes the result non-null.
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
        return prepoint;
    }
}
