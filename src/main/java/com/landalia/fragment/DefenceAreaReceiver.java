/*
 * Routes the camera's broadcasts by action into the fragment's adapter and state. Code and switch
 * lists replace the adapter's data, and a successful learn marks one zone. A successful clear, or
 * any switch change, triggers a fresh read from the camera. An unsupported-device notice turns off
 * the learn and clear buttons, and failures show only as short toasts.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landalia.utils.T;
import com.p2p.core.P2PManager;
import com.yyp2p.R;

import java.util.List;

/** The camera's answers to the defence-area screen: learned codes, learn and clear results, sensor switches. */
class DefenceAreaReceiver extends BroadcastReceiver {
    /** The ACK result of a wrong device password. */
    private static final int PASSWORD_ERROR = 9999;
    private final DefenceAreaControlFrag_new fragment;

    DefenceAreaReceiver(DefenceAreaControlFrag_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int result = intent.getIntExtra("result", -1);
        // Every ACK action shares this prefix; only a wrong password is reported, and other ACK
        // results are ignored here.
        if (action.startsWith("com.yyp2p.ACK_RET_")) {
            if (result == PASSWORD_ERROR) {
                T.showShort(context, R.string.password_error);
            }
        } else if (action.equals("com.yyp2p.RET_GET_DEFENCE_AREA")) {
            fragment.adapter.setDefenceArea((List<int[]>) intent.getSerializableExtra("data"));
        } else if (action.equals("com.yyp2p.RET_SET_DEFENCE_AREA")) {
            if (result == 0) {
                // The group and item extras default to 0, so an answer without them marks the
                // first zone of the first group.
                fragment.adapter.setZoneState(intent.getIntExtra("group", 0), intent.getIntExtra("item", 0), 1);
            } else {
                T.showShort(context, R.string.operator_error);
            }
        } else if (action.equals("com.yyp2p.RET_CLEAR_DEFENCE_AREA")) {
            // the answer does not name the zone: read the codes again
            if (result == 0) {
                P2PManager.getDefenceArea(fragment.deviceId, fragment.contact.contactPassword);
            } else {
                T.showShort(context, R.string.operator_error);
            }
        } else if (action.equals("com.yyp2p.RET_GET_SENSOR_SWITCH")) {
            fragment.adapter.setSensorSwitches((List<int[]>) intent.getSerializableExtra("data"));
        } else if (action.equals("com.yyp2p.RET_SET_SENSOR_SWITCH")) {
            // The switches are read again whatever the result, so a row's dimming follows the
            // camera rather than the tap.
            P2PManager.getInstance().getSensorSwitch(fragment.deviceId, fragment.contact.contactPassword);
        } else if (action.equals("com.yyp2p.RET_DEVICE_NOT_SUPPORT")) {
            // Only the first such notice for this device acts; once enabled is false, repeats show
            // no toast.
            if (fragment.deviceId.equals(intent.getStringExtra("deviceId")) && fragment.enabled) {
                fragment.enabled = false;
                // Redraws the rows so the learn and clear buttons take on the disabled state.
                fragment.adapter.notifyDataSetChanged();
                T.showShort(context, R.string.device_not_support);
            }
        }
    }
}
