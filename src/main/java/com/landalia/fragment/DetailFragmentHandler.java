package com.landalia.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Puts a downloaded image (arg1: 1-based index) into the detail list; the adapter then hides the progress bar. */
class DetailFragmentHandler extends Handler {
    private final DiscoverFragment_main_detail fragment;

    DetailFragmentHandler(DiscoverFragment_main_detail fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.bitmaps[msg.arg1 - 1] = (Bitmap) msg.obj;
        fragment.adapter.setBitmaps(fragment.bitmaps);
    }
}
