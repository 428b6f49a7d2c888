/*
 * Caches a device's white-light support flag and its NPC setting, which is a type with two int
 * arrays. These are filled through the setters or the three-argument constructor. It is
 * Serializable, so it can travel inside a Contact.
 */
package com.landalia.entity;

import java.io.Serializable;

/** A device's cached settings and capabilities. */
public class ContactConfig implements Serializable {
    private int supportWhiteLight;
    private int npcType;
    private int[] npcValues;
    private int[] npcData;

    public ContactConfig() {
    }

    public ContactConfig(int type, int[] values, int[] data) {
        setNPCSetting(type, values, data);
    }

    public void setSupportWhiteLight(int supportWhiteLight) {
        this.supportWhiteLight = supportWhiteLight;
    }

    public void setNPCSetting(int type, int[] values, int[] data) {
        npcType = type;
        npcValues = values;
        npcData = data;
    }
}
