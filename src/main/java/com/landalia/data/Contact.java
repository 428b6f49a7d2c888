package com.landalia.data;

import com.landalia.entity.ContactConfig;

import java.io.Serializable;
import java.net.InetAddress;

/** One device (camera) of the user's device list. */
public class Contact implements Serializable {
    public String contactId;
    public String contactPassword;
    public String contactName;
    /** The device's address on the local network, null when it is not there. */
    public InetAddress ipAddress;
    public int onLineState;
    public int messageCount;
    /** 0: the device's calls raise the alarm screen; anything else suppresses them. */
    public int notifyType;
    public boolean panorama;
    private int defenceFlag;
    private ContactConfig contactConfig;

    public Contact(String contactId, String contactPassword, String contactName) {
        this.contactId = contactId;
        this.contactPassword = contactPassword;
        this.contactName = contactName;
    }

    /** The device's IPv4 address as an int (first octet lowest), 0 when it is not on the local network. */
    public int getDeviceIp() {
        if (ipAddress == null) {
            return 0;
        }
        byte[] b = ipAddress.getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /** The id the device answers to. */
    public String getRealContactID() {
        return contactId;
    }

    public boolean isPanorama() {
        return panorama;
    }

    public ContactConfig getContactConfig() {
        return contactConfig;
    }

    public void setContactConfig(ContactConfig contactConfig) {
        this.contactConfig = contactConfig;
    }

    public void setDefenceFlag(int defenceFlag) {
        this.defenceFlag = defenceFlag;
    }

    // Kept by FList from the SDK's replies:
    /** The defence state: 0 off, 1 on, 3 wrong device password, 4 network error. */
    public int defenceState;
    /** The device's main type and sub type. */
    public int contactType;
    public int subType;
    /** This account's permission on the device, and the time it was last changed. */
    public int permission;
    public long modifyTime;
    /** The result of the last firmware update check, with the current and the newer version. */
    public int updateState;
    public String curVersion;
    public String upgVersion;
    /** Whether the device took the id the app last sent it. */
    public boolean localIdUpdated;
    /** The account managing the device's authorisations, once that has been opened. */
    public String masterId;
}
