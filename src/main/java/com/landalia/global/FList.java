package com.landalia.global;

import com.landalia.data.Contact;
import com.landalia.entity.ContactConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/** The in-memory device list, with each device's online, defence, update and permission state. */
public class FList {
    private static final FList INSTANCE = new FList();
    private final Map<String, Contact> contacts = new LinkedHashMap<>();

    public static FList getInstance() {
        return INSTANCE;
    }

    /** Puts the device in the list, in place of one with the same id. */
    public synchronized void put(Contact contact) {
        contacts.put(contact.contactId, contact);
    }

    /** The device of that id, or null when it is not in the list. */
    public synchronized Contact isContact(String id) {
        return id == null ? null : contacts.get(id);
    }

    /** The settings of the device of that id, or null. */
    public ContactConfig isContactWithConfig(String id) {
        Contact contact = isContact(id);
        return contact == null ? null : contact.getContactConfig();
    }

    public void setDefenceState(String id, int state) {
        Contact contact = isContact(id);
        if (contact != null) {
            contact.defenceState = state;
        }
    }

    public void setUpdate(String id, int result, String curVersion, String upgVersion) {
        Contact contact = isContact(id);
        if (contact != null) {
            contact.updateState = result;
            contact.curVersion = curVersion;
            contact.upgVersion = upgVersion;
        }
    }

    /** The friend-status reply: for each device id in name, its type and online state. */
    public void frushContact(int id, String[] name, int[] type, int[] states) {
        for (int i = 0; i < name.length; i++) {
            Contact contact = isContact(name[i]);
            if (contact != null) {
                contact.contactType = type[i];
                contact.onLineState = states[i];
            }
        }
    }

    /** The index-server status reply: for each device id in name, its type, defence and online state. */
    public void frushContact(int id, String[] name, int[] type, int[] states, int[] modes, int[] onLineStates,
                             int[] remindStates, byte onlineNum, long[] events, int[][] pids, int[][] areas,
                             int[] revers, short[] times) {
        for (int i = 0; i < name.length; i++) {
            Contact contact = isContact(name[i]);
            if (contact != null) {
                contact.contactType = type[i];
                contact.defenceState = states[i];
                contact.onLineState = onLineStates[i];
            }
        }
    }

    public void setDeviceType(String id, int mainType, int subType) {
        Contact contact = isContact(id);
        if (contact != null) {
            contact.contactType = mainType;
            contact.subType = subType;
        }
    }

    public void modifyDevicePermision(String id, int result) {
        Contact contact = isContact(id);
        if (contact != null) {
            contact.permission = result;
        }
    }

    public void updateLocalDeviceId(String id, boolean ok) {
        Contact contact = isContact(id);
        if (contact != null) {
            contact.localIdUpdated = ok;
        }
    }

    /** The device's owner changed this account's permission on it. */
    public void updatePermission(String id, int permission, long modifyTime) {
        Contact contact = isContact(id);
        if (contact != null) {
            contact.permission = permission;
            contact.modifyTime = modifyTime;
        }
    }

    /** The device's owner removed this account as a visitor: the device leaves the list. */
    public synchronized void deleteVisitor(String id, long modifyTime) {
        contacts.remove(id);
    }

    /** The authorisation management of the device was opened, with the account id as its manager. */
    public void openDeviceAuthorityManagementSuccess(String id, String deviceId) {
        Contact contact = isContact(deviceId);
        if (contact != null) {
            contact.masterId = id;
        }
    }
}
