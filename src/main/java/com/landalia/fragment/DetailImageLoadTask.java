package com.landalia.fragment;

import android.graphics.Bitmap;

/** Downloads one image of a detail page, caches it and hands it to the fragment's handler. */
class DetailImageLoadTask implements Runnable {
    private final DiscoverFragment_main_detail fragment;
    private final int index;
    private final String url;

    DetailImageLoadTask(DiscoverFragment_main_detail fragment, int index, String url) {
        this.fragment = fragment;
        this.index = index;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = MainImageLoadTask.download(url, fragment.imageCache,
                fragment.buildImageName(fragment.groupIndex, index));
        if (bitmap != null) {
            fragment.handler.obtainMessage(0, index, 0, bitmap).sendToTarget();
        }
    }
}
