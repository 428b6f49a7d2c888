package com.landalia.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landalia.utils.ImageCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one image of the main list, caches it and hands it to the fragment's handler. */
class MainImageLoadTask implements Runnable {
    private final DiscoverFragment_main fragment;
    private final int index;
    private final String url;

    MainImageLoadTask(DiscoverFragment_main fragment, int index, String url) {
        this.fragment = fragment;
        this.index = index;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = download(url, fragment.imageCache, fragment.buildImageName(index));
        if (bitmap != null) {
            fragment.handler.obtainMessage(0, index, 0, bitmap).sendToTarget();
        }
    }

    /** The image at url, also kept in cache under name; null when the download fails. */
    static Bitmap download(String url, ImageCache cache, String name) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                cache.putBitmap(name, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
