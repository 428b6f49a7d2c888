package com.landalia.entity;

import java.io.Serializable;

/** An alarm of a device, as handed to an open monitor screen; the same data as the alarm screen's extras. */
public class AlarmMessage implements Serializable {
    public String alarmId;
    public int alarmType;
    public boolean isSupport;
    public int group;
    public int item;
    public boolean isSupportDelete;
    public String sensorName;
    public int mainType;
    public int subType;

    public AlarmMessage(String alarmId, int alarmType, boolean isSupport, int group, int item,
                        boolean isSupportDelete, String sensorName, int mainType, int subType) {
        this.alarmId = alarmId;
        this.alarmType = alarmType;
        this.isSupport = isSupport;
        this.group = group;
        this.item = item;
        this.isSupportDelete = isSupportDelete;
        this.sensorName = sensorName;
        this.mainType = mainType;
        this.subType = subType;
    }
}
