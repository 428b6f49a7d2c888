package com.landalia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The images of one discover group's detail page, one a row. */
class DetailListAdapter extends BaseAdapter {
    private final DiscoverFragment_main_detail fragment;
    private final Context context;
    private Bitmap[] bitmaps = new Bitmap[0];

    DetailListAdapter(DiscoverFragment_main_detail fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /** Shows the images loaded so far and hides the page's progress bar. */
    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
        fragment.progressBar.setVisibility(View.GONE);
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
        return MainListAdapter.imageRow(context, convertView, bitmaps[position]);
    }
}
