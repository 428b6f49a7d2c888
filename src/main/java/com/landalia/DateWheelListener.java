package com.landalia;

import com.landalia.wheel.widget.OnWheelChangedListener;
import com.landalia.wheel.widget.WheelView;

/** A turn of any date or time wheel fits the day wheel to the month and rewrites the focused time field. */
class DateWheelListener implements OnWheelChangedListener {
    private final PlaybackListActivity activity;

    DateWheelListener(PlaybackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateDayWheel();
        activity.updateDateText();
    }
}
