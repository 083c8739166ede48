/*
 * Checks under Robolectric that a PlanStartDaysView built from a Plan shows its name in bold, a
 * recommended line counting the plan's days, and one labelled box per week day, checked for the
 * plan's days; also that getDays follows later checks and unchecks.
 */
package com.jallafen.android.common.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallafen.android.common.R;
import com.jallafen.android.common.models.Plan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlanStartDaysViewTest {
    /**
     * Box ids in day order, so index 0 is Sunday, as in Plan's day numbers.
     */
    private static final int[] BOXES = {R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday,
            R.id.thursday, R.id.friday, R.id.saturday};

    private final PlanStartDaysView view = new PlanStartDaysView(RuntimeEnvironment.getApplication(),
            new Plan("Strength", Arrays.asList(1, 3, 5)));

    @Test
    public void showsThePlan() {
        TextView name = view.findViewById(R.id.planName);
        assertEquals("Strength", name.getText().toString());
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
        assertEquals("Recommended: 3 days per week",
                ((TextView) view.findViewById(R.id.recommendedDays)).getText().toString());
        String[] labels = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int day = 0; day < 7; day++) {
            CheckBox box = view.findViewById(BOXES[day]);
            assertEquals(labels[day], box.getText().toString());
            // True only for 1, 3 and 5, the plan's days; the label names the day that fails.
            assertEquals(labels[day], day % 2 == 1 && day < 6, box.isChecked());
        }
    }

    @Test
    public void daysFollowTheCheckedBoxes() {
        assertEquals(Arrays.asList("Monday", "Wednesday", "Friday"), view.getDays());
        view.findViewById(R.id.sunday).performClick();
        view.findViewById(R.id.monday).performClick();
        ((CheckBox) view.findViewById(R.id.friday)).setChecked(true);
        // Sunday, checked last, comes after the kept days rather than in week order; Monday's
        // click unchecks it, and setChecked(true) on the already checked Friday adds no second
        // entry.
        assertEquals(Arrays.asList("Wednesday", "Friday", "Sunday"), view.getDays());
    }
}
