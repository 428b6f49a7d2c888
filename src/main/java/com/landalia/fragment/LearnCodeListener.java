package com.landalia.fragment;

import com.landalia.widget.CodeInputDialog;
import com.p2p.core.P2PManager;

/** On confirm, has the camera learn the code of the sensor triggered now into a zone. */
class LearnCodeListener implements CodeInputDialog.OnConfirmListener {
    private final DefenceAreaControlFrag_new fragment;
    private final int group;
    private final int item;

    LearnCodeListener(DefenceAreaControlFrag_new fragment, int group, int item) {
        this.fragment = fragment;
        this.group = group;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        P2PManager.getInstance().setDefenceArea(fragment.deviceId, fragment.contact.contactPassword, group, item);
    }
}
