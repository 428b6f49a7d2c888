/*
 * Checks that DatePopupWindow bounds its date picker from the given start date to now, and reports
 * dates through its listener with a 1-based month.
 */
package com.landalia.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;

import android.support.v4.app.FragmentActivity;
import com.yyp2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class DatePopupWindowTest {

    @Test
    public void reportsNoLimitAndPickedDateWithinItsBounds() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bound string is parsed in the default time zone, so the minimum is local midnight of
        // that day.
        DatePopupWindow popup = new DatePopupWindow(activity, "2024-01-10", DatePopupWindow.KEY_ISNULL);
        // An array, because the anonymous listener can only capture effectively final locals.
        final int[] picked = new int[3];
        popup.setOnItemClickListener(new DatePopupWindow.OnItemClickListener() {
            @Override
            public void click(android.view.View v, int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
            }
        });
        DatePicker picker = (DatePicker) popup.getContentView().findViewById(R.id.calendarView);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-10").getTime(), picker.getMinDate());
        // The maximum is "now" when the popup was built; a minute's slack absorbs the time between
        // construction and this check.
        assertTrue(Math.abs(System.currentTimeMillis() - picker.getMaxDate()) < 60000);

        // This view reports -1 for year, month and day, meaning no date limit.
        popup.getContentView().findViewById(R.id.tv_timedialog_device).performClick();
        assertArrayEquals(new int[]{-1, -1, -1}, picked);

        // DatePicker months are 0-based, so 2 is March; the listener gets 3. No confirm click is
        // needed: changing the date reports it directly.
        picker.updateDate(2024, 2, 5);
        assertArrayEquals(new int[]{2024, 3, 5}, picked);
    }
}
