package com.c;

import com.landalia.data.SystemMesgCenter;

/** The property-management invitation (cmd 201): a system message with an invite code and its state. */
public class c_2 extends SystemMesgCenter {
    /** The state of an invitation not answered yet. */
    public static final int k = 0;
    /** The invite code. */
    public String n;
    /** The invitation's state. */
    public int o;

    /** Shown in the message list only: no popup and no notification. */
    public c_2() {
        setShowOption("0");
    }

    /** The inviting manager is the message's title. */
    public void a(String masterName) {
        setTitle(masterName);
    }

    /** The invitation text is the message's summary and content. */
    public void b(String msg) {
        setSummary(msg);
        setContent(msg);
    }
}
