/*
 * Handles the broadcasts the playback list screen registers for, writing into that activity's file
 * list, loading state and playbackStarted flag. Record-file pages are appended to fileList, so
 * each reply grows the list. The call-state broadcasts sent by P2PConnect set playbackStarted,
 * which the screen-off branch reads so that only a running playback is hung up.
 */
package com.landalia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landalia.utils.ToastUtil;
import com.p2p.core.P2PManager;
import com.yyp2p.R;

import java.util.Collections;

/**
 * The playback screen's replies: the record files found (appended as a page), the errors of the
 * request, the state of an opened file, and the screen going off, which ends a started playback.
 */
class PlaybackReceiver extends BroadcastReceiver {
    private final PlaybackListActivity activity;

    PlaybackReceiver(PlaybackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.yyp2p.RET_GET_PLAYBACK_FILES".equals(action)) {
            String[] files = intent.getStringArrayExtra("recordList");
            // A reply without a recordList still refreshes the list and ends the loading state.
            if (files != null) {
                Collections.addAll(activity.fileList, files);
            }
            activity.adapter.notifyDataSetChanged();
            activity.setLoading(false);
        } else if ("com.yyp2p.ACK_RET_GET_PLAYBACK_FILES".equals(action)) {
            int result = intent.getIntExtra("result", -1);
            // Only results 9999 and 9998 end the loading state here; any other result, including
            // the -1 default, leaves it running.
            if (result == 9999) {
                activity.setLoading(false);
                ToastUtil.show(activity, R.string.password_error);
            } else if (result == 9998) {
                activity.setLoading(false);
                ToastUtil.show(activity, R.string.operator_error);
            }
        } else if ("com.yyp2p.P2P_ACCEPT".equals(action) || "com.yyp2p.P2P_READY".equals(action)) {
            activity.playbackStarted = true;
        } else if ("com.yyp2p.P2P_REJECT".equals(action)) {
            activity.playbackStarted = false;
            ToastUtil.show(activity, R.string.operator_error);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action) && activity.playbackStarted) {
            activity.playbackStarted = false;
            P2PManager.getInstance().hangupPlayback();
        }
    }
}
