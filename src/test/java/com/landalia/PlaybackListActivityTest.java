/*
 * Drives PlaybackListActivity against a SimCamera with id "3001" and password "123", whose
 * recordings hold names in the "yyyy-MM-dd HH:mm" pattern. Each test opens the screen through
 * open, which runs setup and drains the main looper. The tests then read the adapter through
 * listed, turn the date wheels through pick, and check toasts, view visibility and the camera's
 * playingFile. The cases cover the default last-day list, the tab ranges, custom searches and
 * their validation, month lengths on the day wheel, paging on scroll and password failures.
 */
package com.landalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;

import com.landalia.data.Contact;
import com.p2p.core.SimCamera;
import com.yyp2p.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackListActivityTest {
    /**
     * Uses the same pattern as the recording names, so instants formatted here compare equal to
     * list entries; it formats in the JVM's default time zone.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimCamera camera;

    @Before
    public void setUp() {
        // The SimCamera registry is static, so it is cleared before each test to keep earlier
        // tests' recordings out.
        SimCamera.clear();
        camera = SimCamera.add("3001", "123");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlaybackListActivity open(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackListActivity.class)
                .putExtra("contact", new Contact("3001", password, "Hall"));
        PlaybackListActivity activity = Robolectric.buildActivity(PlaybackListActivity.class, intent).setup().get();
        // Idling lets the first query's reply reach the list before the caller reads it.
        idle();
        return activity;
    }

    private static List<String> listed(PlaybackListActivity a) {
        List<String> names = new ArrayList<>();
        // The adapter holds the names newest first, which is the order every assertion expects.
        for (int i = 0; i < a.adapter.getCount(); i++) {
            names.add((String) a.adapter.getItem(i));
        }
        return names;
    }

    /** Turns the wheels as a user does, writing the focused time field. */
    private static String pick(PlaybackListActivity a, int year, int month, int day, int hour, int minute) {
        // Wheel indices are offsets: years count from 2010, months and days from 1, and hours and
        // minutes from 0; for example, year 2020 is index 10 and day 9 is index 8.
        a.yearWheel.setCurrentItem(year - 2010);
        a.monthWheel.setCurrentItem(month - 1);
        a.dayWheel.setCurrentItem(day - 1);
        a.hourWheel.setCurrentItem(hour);
        a.minuteWheel.setCurrentItem(minute);
        // editIndex 0 means the start field has focus, and the wheels write into whichever field
        // it names.
        return (a.editIndex == 0 ? a.startTimeEdit : a.endTimeEdit).getText().toString();
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void listsTheLastDayThenAChosenRangeAndOpensAFile() {
        long now = System.currentTimeMillis();
        // One hour ago lies within the default last day, while the two-day-old file and the 2020
        // names lie outside it, so only recent is listed on opening.
        String recent = FORMAT.format(new Date(now - 3600_000L));
        camera.recordings.addAll(Arrays.asList(FORMAT.format(new Date(now - 2 * 86400_000L)), recent,
                "2020-05-10 10:00", "2020-05-12 08:30", "2020-06-01 09:00"));
        PlaybackListActivity a = open("123");
        assertEquals(Arrays.asList(recent), listed(a));
        assertEquals(View.GONE, a.progressBar.getVisibility());

        a.detailTab.performClick();
        // The picked range holds the second and third 2020 names but not the last one.
        assertEquals("2020-05-09 00:00", pick(a, 2020, 5, 9, 0, 0));
        a.endTimeEdit.requestFocus();
        assertEquals("2020-05-20 00:00", pick(a, 2020, 5, 20, 0, 0));
        a.searchButton.performClick();
        idle();
        assertEquals(Arrays.asList("2020-05-12 08:30", "2020-05-10 10:00"), listed(a));

        // Position 1 of the newest-first result is "2020-05-10 10:00", which the camera must then
        // report as playing.
        a.listView.performItemClick(null, 1, 1);
        idle();
        assertEquals("2020-05-10 10:00", camera.playingFile);
        assertTrue(a.playbackStarted);
        // A screen-off broadcast stops playback and clears the camera's playingFile.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(camera.playingFile);

        // With the file removed from the camera, clicking position 0 fails, so playbackStarted
        // stays false and the operator-error toast shows.
        camera.recordings.remove("2020-05-12 08:30");
        a.listView.performItemClick(null, 0, 0);
        idle();
        assertFalse(a.playbackStarted);
        assertEquals(text(R.string.operator_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchButtonNeedsBothTimesInOrder() {
        PlaybackListActivity a = open("123");
        a.detailTab.performClick();
        // The checks come in order: an empty start time gives search_error1, an empty end time
        // gives search_error2, and an end before the start gives search_error3, while the progress
        // bar stays hidden throughout.
        a.searchButton.performClick();
        assertEquals(text(R.string.search_error1), ShadowToast.getTextOfLatestToast());
        a.startTimeEdit.setText("2020-05-09 00:00");
        a.searchButton.performClick();
        assertEquals(text(R.string.search_error2), ShadowToast.getTextOfLatestToast());
        a.endTimeEdit.setText("2020-05-08 23:59");
        a.searchButton.performClick();
        assertEquals(text(R.string.search_error3), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void dayWheelFitsTheMonth() {
        PlaybackListActivity a = open("123");
        // Switching the month shows day 01, and a day index past the month's end is clamped to its
        // last day: 28 in 2023, 29 in 2024 after the year changes, and 30 for April.
        pick(a, 2023, 1, 31, 10, 0);
        a.monthWheel.setCurrentItem(1);
        assertEquals("2023-02-01 10:00", a.startTimeEdit.getText().toString());
        a.dayWheel.setCurrentItem(30);
        assertEquals("2023-02-28 10:00", a.startTimeEdit.getText().toString());
        a.yearWheel.setCurrentItem(2024 - 2010);
        a.dayWheel.setCurrentItem(30);
        assertEquals("2024-02-29 10:00", a.startTimeEdit.getText().toString());
        pick(a, 2023, 5, 31, 10, 0);
        a.monthWheel.setCurrentItem(3);
        assertEquals("2023-04-01 10:00", a.startTimeEdit.getText().toString());
        a.dayWheel.setCurrentItem(30);
        assertEquals("2023-04-30 10:00", a.startTimeEdit.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "com.landalia")
    public void threeDaysAndOneMonthStartThatManyDaysBackAtAMonthStart() throws Exception {
        // The activity's package is instrumented, so its reads of the current time follow
        // SystemClock, which is fixed here to the parsed instant.
        long now = FORMAT.parse("2027-03-02 12:00").getTime();
        SystemClock.setCurrentTimeMillis(now);
        List<String> files = new ArrayList<>();
        // The files are 2, 48, 480 and 1440 hours back. The three-day tab lists the first two, and
        // the one-month tab the first three. The L suffix keeps 1440 * 3600000 = 5,184,000,000
        // from overflowing int.
        for (int hours : new int[] {2, 48, 480, 1440}) {
            files.add(FORMAT.format(new Date(now - hours * 3600_000L)));
        }
        camera.recordings.addAll(files);
        PlaybackListActivity a = open("123");
        a.threeDayTab.performClick();
        idle();
        assertEquals(files.subList(0, 2), listed(a));
        a.oneMonthTab.performClick();
        idle();
        assertEquals(files.subList(0, 3), listed(a));
    }

    @Test
    public void scrollToTheEndLoadsOlderFilesDownToTheSearchStart() {
        long now = System.currentTimeMillis();
        List<String> expected = new ArrayList<>();
        // Seventy files one minute apart all fall within the last day, but the first page lists
        // only the newest 64; the two-day-old file stays out even after paging.
        for (int i = 1; i <= 70; i++) {
            expected.add(FORMAT.format(new Date(now - i * 60_000L)));
        }
        camera.recordings.addAll(expected);
        camera.recordings.add(FORMAT.format(new Date(now - 2 * 86400_000L)));
        PlaybackListActivity a = open("123");
        assertEquals(expected.subList(0, 64), listed(a));

        // These arguments show items 60 to 63 of 64, so the last item is on screen. The idle
        // scroll state then loads the next page and shows loadingLayout until idle delivers the
        // reply.
        a.onScroll(a.listView, 60, 4, 64);
        a.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        idle();
        assertEquals(expected, listed(a));
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void contactWithoutPasswordClosesAndWrongPasswordIsShown() {
        // An empty password finishes the screen with device_password_invalid, while a wrong one
        // keeps it open, shows password_error and hides the progress bar.
        assertTrue(open("").isFinishing());
        assertEquals(text(R.string.device_password_invalid), ShadowToast.getTextOfLatestToast());

        PlaybackListActivity a = open("999");
        assertFalse(a.isFinishing());
        assertEquals(text(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }
}
