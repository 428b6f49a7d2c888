/*
 * Lists the files in the app's external Pictures folder as text rows, each with its file name and
 * a small thumbnail on the left. The file array is read in the constructor and again on every
 * notifyDataSetChanged, so callers refresh the list with that call after pictures are saved or
 * deleted.
 */
package com.landalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/** The pictures the app has saved (its Pictures folder), sorted by name; re-read on every refresh. */
public class UtilsListAdapter extends BaseAdapter {
    private final Context context;
    private File[] pictures = new File[0];

    public UtilsListAdapter(Context context) {
        this.context = context;
        readPictures();
    }

    private void readPictures() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        // Both a missing storage directory and an unreadable folder end up here as an empty list
        // rather than null.
        pictures = files == null ? new File[0] : files;
        // File compares by path, and all paths share one folder, so this orders by file name.
        Arrays.sort(pictures);
    }

    @Override
    public void notifyDataSetChanged() {
        readPictures();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.length;
    }

    @Override
    public Object getItem(int position) {
        return pictures[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        File picture = pictures[position];
        view.setText(picture.getName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one eighth of the width and height (1920x1080 becomes 240x135) to keep memory
        // down. This runs on every getView, and files that are not images decode to null and get
        // no icon.
        options.inSampleSize = 8;
        Bitmap thumb = BitmapFactory.decodeFile(picture.getPath(), options);
        view.setCompoundDrawablesWithIntrinsicBounds(
                thumb == null ? null : new BitmapDrawable(context.getResources(), thumb), null, null, null);
        return view;
    }
}
