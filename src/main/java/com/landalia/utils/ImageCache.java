package com.landalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps kept by name as PNG files in the app's storage. */
public class ImageCache {
    private final File dir;

    public ImageCache(Context context) {
        dir = new File(context.getFilesDir(), "images");
    }

    /** The cached bitmap of that name, or null when none is cached. */
    public Bitmap getBitmap(String name) {
        File file = new File(dir, name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void putBitmap(String name, Bitmap bitmap) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
