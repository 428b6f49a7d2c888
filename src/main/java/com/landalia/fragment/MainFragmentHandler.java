package com.landalia.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Puts a downloaded image (arg1: 1-based index) into the main list; the adapter then hides the progress bar. */
class MainFragmentHandler extends Handler {
    private final DiscoverFragment_main fragment;

    MainFragmentHandler(DiscoverFragment_main fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.bitmaps[msg.arg1 - 1] = (Bitmap) msg.obj;
        fragment.adapter.setBitmaps(fragment.bitmaps);
    }
}
