package com.landalia.fragment;

import android.content.Context;
import android.view.View;

/** The images of one discover group's detail page, one a row. */
class DetailListAdapter extends MainListAdapter {
    private final DiscoverFragment_main_detail fragment;

    DetailListAdapter(DiscoverFragment_main_detail fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    View progressBar() {
        return fragment.progressBar;
    }
}
