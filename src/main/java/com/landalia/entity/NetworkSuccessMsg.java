package com.landalia.entity;

import java.io.Serializable;

/** The server's notice that a device finished its network setup (cmd 103), with its initial password. */
public class NetworkSuccessMsg implements Serializable {
    public String sessionID;
    public String deviceID;
    public String pwd;
    public int isBind;
    public int deviceType;
    public int deviceSubType;

    public NetworkSuccessMsg(String sessionID, String deviceID, String pwd, int isBind, int deviceType,
                             int deviceSubType) {
        this.sessionID = sessionID;
        this.deviceID = deviceID;
        this.pwd = pwd;
        this.isBind = isBind;
        this.deviceType = deviceType;
        this.deviceSubType = deviceSubType;
    }
}
