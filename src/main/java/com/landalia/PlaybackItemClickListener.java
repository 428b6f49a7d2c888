package com.landalia;

import android.view.View;
import android.widget.AdapterView;

import com.p2p.core.P2PManager;

/** A tap on a record file opens it on the device; the SDK renders the video. */
class PlaybackItemClickListener implements AdapterView.OnItemClickListener {
    private final PlaybackListActivity activity;

    PlaybackItemClickListener(PlaybackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String file = (String) activity.adapter.getItem(position);
        P2PManager.getInstance().playbackConnect(activity.contact.contactId,
                activity.contact.contactPassword, file);
    }
}
