package com.landalia.data;

/** A row of the alarm history. */
public class AlarmRecord {
    public String alarmTime;
    public String deviceId;
    public int alarmType;
    public String activeUser;
    public int group;
    public int item;
}
