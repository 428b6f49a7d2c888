/*
 * Turns a click broadcast into a switch to the chosen group's detail page. It keeps one detail
 * fragment per group index, creates it on first use, and hands it that group's image URLs and its
 * 1-based number.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "CLICK" (extra item, 1-based): opens the detail page of that group. */
class DiscoverReceiver extends BroadcastReceiver {
    private final DiscoverFrag fragment;

    DiscoverReceiver(DiscoverFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.detailList == null) {
            // the page shows the cached JSON until a fetch succeeds
            fragment.parseJson(fragment.cachedJson);
        }
        int group = intent.getIntExtra("item", 0);
        int i = group - 1;
        // Drops the click when nothing has been parsed or the index is out of range; for example,
        // item 0 gives i = -1 and returns.
        if (fragment.detailList == null || i < 0 || i >= fragment.count
                || i >= fragment.detailList.size()) {
            return;
        }
        if (fragment.detailFragments[i] == null) {
            fragment.detailFragments[i] = new DiscoverFragment_main_detail();
        }
        fragment.detailFragments[i].setUrls((String[]) fragment.detailList.get(i));
        fragment.detailFragments[i].setGroupIndex(group);
        fragment.switchFragment(fragment.detailFragments[i]);
        fragment.titleView.setText(fragment.names[i]);
    }
}
