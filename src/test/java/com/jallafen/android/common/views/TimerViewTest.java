/*
 * Drives a TimerView in a Robolectric activity, with the test as its TimeListener logging each
 * callback as a string in calls. Timed work moves only when idle advances the main looper's clock,
 * and ShadowToneGenerator counts played tones, so alarm checks bound when a tone first appears.
 * Covers click pausing, count-down alarms, the picker dialog, restoring state and cleanup.
 */
package com.jallafen.android.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.jallafen.android.common.R;
import com.jallafen.android.common.views.TimerView.TimerType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerViewTest implements TimerView.TimeListener {
    /**
     * Listener callbacks in the order they arrive; tests check the last entry, an entry's index or
     * how much the list grew.
     */
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;
    private TimerView timer;

    /**
     * Logs seconds here but milliseconds in onValueSet, as the strings "changed 3723" and "set
     * 3723000" show.
     */
    public void onValueChanged(TimerView view, Long seconds) { calls.add("changed " + seconds); }
    public void onValueSet(TimerView view, long millis) { calls.add("set " + millis); }
    public void onStart(TimerView view) { calls.add("start"); }
    public void onStop(TimerView view, long wallTime, long elapsed, boolean byUser) { calls.add("stop " + byUser); }
    public void onTimerFinished(TimerView view) { calls.add("finished"); }

    @Before
    public void setUp() {
        ShadowToneGenerator.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        timer = new TimerView(activity);
        activity.setContentView(timer);
        timer.setTimeListener(this);
    }

    /**
     * Runs main-looper work due within millis on Robolectric's clock; idle(0) runs only work
     * already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertShows(String time, String button) {
        assertEquals(time, timer.timeDisplay.getText().toString());
        assertEquals(button, timer.stopStart.getText().toString());
    }

    private static int tones() {
        return ShadowToneGenerator.getPlayedTones().size();
    }

    /**
     * No tone by fromMillis and exactly one by toMillis, so the alarm sounds once, inside that
     * window.
     */
    private static void assertAlarmSoundsWithin(long fromMillis, long toMillis) {
        idle(fromMillis);
        assertEquals(0, tones());
        idle(toMillis - fromMillis);
        assertEquals(1, tones());
    }

    @Test
    public void showsTheCallersTexts() {
        timer.setData("Rest", "Go", "1:30");
        assertEquals("Rest", timer.headerText.getText().toString());
        assertEquals("Go", timer.stopStart.getText().toString());
        assertEquals("1:30", timer.timeText.getText().toString());
        for (int visibility : new int[] {View.GONE, View.VISIBLE}) {
            timer.setHeaderVisibility(visibility);
            assertEquals(visibility, timer.headerText.getVisibility());
        }
    }

    @Test
    public void countsUpFromTheElapsedTimeAndPausesOnClicks() {
        // Elapsed 3723 s and no start time, so the view stays stopped until the click.
        timer.update(0L, 3723L, null);
        timer.stopStart.performClick();
        assertShows("01:02:03", "Stop");
        assertEquals("start", calls.get(calls.size() - 1));
        assertTrue(calls.contains("changed 3723"));
        int before = calls.size();
        idle(1000);
        assertEquals(before + 3, calls.size());

        // A click while running stops it with byUser true and keeps the 3723 s; a second of idling
        // then logs nothing, so the ticks are cancelled.
        timer.stopStart.performClick();
        assertShows("01:02:03", "Start");
        assertEquals("stop true", calls.get(calls.size() - 1));
        assertEquals(Long.valueOf(3723), timer.elapsedTime());
        calls.clear();
        idle(1000);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void countDownSoundsTheAlarmBeforeZeroUnlessPaused() {
        timer.setTimerType(TimerType.TimerTypeCountDown);
        timer.reset(60L, 10L);
        assertShows("00:00:50", "Start");
        timer.start();
        // Pausing at once cancels the alarm that start armed, so a minute of idling plays no tone.
        timer.pause(true);
        idle(60000);
        assertEquals(0, tones());
        // Armed 10 s before zero, in whole seconds of the display: 39 or 40 s from now.
        timer.start();
        assertAlarmSoundsWithin(38000, 41000);
    }

    @Test
    public void countDownStopsAtZero() {
        timer.setTimerType(TimerType.TimerTypeCountDown);
        // Started 61 s ago on a 60 s count-down, so the update itself finds zero passed and stops
        // with byUser false.
        timer.update(60L, 0L, System.currentTimeMillis() - 61000);
        assertShows("00:00:00", "Start");
        int stop = calls.indexOf("stop false");
        assertTrue(stop >= 0);
        assertEquals(stop + 1, calls.indexOf("finished"));
    }

    @Test
    public void pickedTimeBecomesTheTotalOrTheElapsedTime() {
        timer.setTimerType(TimerType.TimerTypeCountDown);
        timer.reset(90L, 0L);
        timer.findViewById(R.id.timeContainer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select time", shadowOf(dialog).getTitle().toString());
        int[] ids = {R.id.hours, R.id.minutes, R.id.seconds};
        // 90 s shows as 0 h, 1 min, 30 s; the pickers are then set to 1, 2, 3, which is 3723 s or
        // 3723000 ms.
        int[] shown = {0, 1, 30};
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = dialog.findViewById(ids[i]);
            assertEquals(shown[i], picker.getValue());
            picker.setValue(i + 1);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertShows("01:02:03", "Start");
        assertEquals("set 3723000", calls.get(calls.size() - 1));
        // In count-down mode the picked time becomes the total, so elapsed stays 0.
        assertEquals(Long.valueOf(0), timer.elapsedTime());

        timer.setTimerType(TimerType.TimerTypeCountUp);
        timer.findViewById(R.id.timeContainer).performClick();
        // OK with the pickers as preset; in count-up mode the 3723 s become the elapsed time
        // instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Long.valueOf(3723), timer.elapsedTime());
    }

    @Test
    public void restoresAPausedOrRunningState() {
        timer.setTimerType(TimerType.TimerTypeCountDown);
        // No start time: paused at 50 s left, never run, and no alarm armed.
        timer.update(60L, 10L, null);
        assertShows("00:00:50", "Start");
        assertFalse(timer.didRun());
        idle(60000);
        assertEquals(0, tones());

        // Running for 19.5 s on top of 10 s elapsed leaves 30.5 s, shown as 00:00:30; the alarm 10
        // s before zero is then 20.5 s away, inside 19 to 21 s.
        timer.update(60L, 10L, System.currentTimeMillis() - 19500);
        assertShows("00:00:30", "Stop");
        assertAlarmSoundsWithin(19000, 21000);
    }

    @Test
    public void cleanupStopsTheTimerAndItsAlarm() {
        timer.setTimerType(TimerType.TimerTypeCountDown);
        assertEquals(TimerType.TimerTypeCountDown, timer.getTimerType());
        // 45.5 s have run; cleanup counts whole seconds, giving 45, and the alarm due 4.5 s later
        // must not sound.
        timer.update(60L, 0L, System.currentTimeMillis() - 45500);
        timer.cleanup();
        assertTrue(timer.didRun());
        assertEquals(Long.valueOf(45), timer.elapsedTime());
        calls.clear();
        idle(60000);
        assertTrue(calls.isEmpty());
        assertEquals(0, tones());
    }

    @Test
    public void runsWithoutAListener() {
        // A view with no TimeListener set must start, tick and stop without throwing.
        TimerView plain = new TimerView(activity);
        plain.stopStart.performClick();
        idle(1000);
        plain.stopStart.performClick();
        assertEquals("Start", plain.stopStart.getText().toString());
    }
}
