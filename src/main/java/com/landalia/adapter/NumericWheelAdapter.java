/*
 * Maps a wheel index to the number min + index as text, over max - min + 1 items.
 */
package com.landalia.adapter;

import android.content.Context;

import com.landalia.wheel.widget.WheelAdapter;

/** The numbers min..max shown on a date or time wheel. */
public class NumericWheelAdapter implements WheelAdapter {
    private final int min;
    private final int max;

    public NumericWheelAdapter(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, e.g. min 1 and max 12 give 12 items, with index 0 showing "1".
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(min + index);
    }
}
