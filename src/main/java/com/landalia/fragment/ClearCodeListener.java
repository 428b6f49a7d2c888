/*
 * Holds the zone a clear-code dialog was opened for and, on confirm, asks the camera to clear that
 * group and item, using the fragment's device id and password.
 */
package com.landalia.fragment;

import com.landalia.widget.CodeInputDialog;
import com.p2p.core.P2PManager;

/** On confirm, has the camera clear the learned code of a zone. */
class ClearCodeListener implements CodeInputDialog.OnConfirmListener {
    private final DefenceAreaControlFrag_new fragment;
    private final int group;
    private final int item;

    ClearCodeListener(DefenceAreaControlFrag_new fragment, int group, int item) {
        this.fragment = fragment;
        this.group = group;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The result comes back later as a RET_CLEAR_DEFENCE_AREA broadcast, not as a return
        // value.
        P2PManager.getInstance().clearDefenceAreaState(fragment.deviceId, fragment.contact.contactPassword, group, item);
    }
}
