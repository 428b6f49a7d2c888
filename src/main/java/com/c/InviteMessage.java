package com.c;

import com.landalia.data.SystemMesgCenter;

/** The property-management invitation (cmd 201): a system message with an invite code and its state. */
public class InviteMessage extends SystemMesgCenter {
    /** The state of an invitation not answered yet. */
    public static final int STATE_UNANSWERED = 0;
    /** The invite code. */
    public String inviteCode;
    /** The invitation's state. */
    public int state;

    /** Shown in the message list only: no popup and no notification. */
    public InviteMessage() {
        setShowOption("0");
    }

    /** The inviting manager is the message's title. */
    public void setMasterName(String masterName) {
        setTitle(masterName);
    }

    /** The invitation text is the message's summary and content. */
    public void setMessage(String msg) {
        setSummary(msg);
        setContent(msg);
    }
}
