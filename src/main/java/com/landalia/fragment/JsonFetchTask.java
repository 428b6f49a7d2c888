package com.landalia.fragment;

/** Fetches the discover JSON and hands it to the fragment's handler; a failed fetch sends nothing. */
class JsonFetchTask implements Runnable {
    private final DiscoverFrag fragment;

    JsonFetchTask(DiscoverFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String json = DiscoverFrag.fetchJson(fragment.jsonUrl);
        if (!json.equals("")) {
            fragment.handler.obtainMessage(0, json).sendToTarget();
        }
    }
}
