package com.landalia.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** On the main thread: keeps the fetched JSON, parses it and reloads the main list with it. */
class DiscoverHandler extends Handler {
    private final DiscoverFrag fragment;

    DiscoverHandler(DiscoverFrag fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String json = (String) msg.obj;
        fragment.fetchedJson = json;
        fragment.cachedJson = json;
        fragment.prefsEditor.putString(fragment.jsonKey, json).commit();
        fragment.parseJson(json);
        fragment.mainFragment.loadJson(json, true);
    }
}
