package com.landalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

/**
 * The list of a device's record files, newest first. Each file is named by its time
 * ("yyyy-MM-dd HH:mm..."), so the last listed name is the time the next page ends at.
 */
public class PlaybackAdapter extends BaseAdapter {
    /** The start of the current search; paging keeps it as the lower bound. */
    public static Date startDate;
    private final Context context;
    private List list;

    public PlaybackAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public static void setStartDate(Date date) {
        startDate = date;
    }

    public void setList(List list) {
        this.list = list;
    }

    /** The time of the last listed file, null when the list is empty. */
    public String getLastTime() {
        return list.isEmpty() ? null : (String) list.get(list.size() - 1);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        view.setText((String) list.get(position));
        return view;
    }
}
