package com.landalia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The banner images of the discover main list, one a row. */
class MainListAdapter extends BaseAdapter {
    private DiscoverFragment_main fragment;
    private final Context context;
    private Bitmap[] bitmaps = new Bitmap[0];

    MainListAdapter(DiscoverFragment_main fragment, Context context) {
        this(context);
        this.fragment = fragment;
    }

    MainListAdapter(Context context) {
        this.context = context;
    }

    /** The page's progress bar; read when the images come, since the page makes it after its adapter. */
    View progressBar() {
        return fragment.progressBar;
    }

    /** Shows the images loaded so far and hides the page's progress bar. */
    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
        progressBar().setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bitmaps.length;
    }

    @Override
    public Object getItem(int position) {
        return bitmaps[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setAdjustViewBounds(true);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setImageBitmap(bitmaps[position]);
        return view;
    }
}
