/*
 * Shows a plan's name, a recommended number of days and seven weekday checkboxes, and records
 * which weekdays are checked. setupUI inflates the layout through PowerInflater, and the @PIMethod
 * setup methods fill the name, the recommendation and each checkbox from mPlan. Every checkbox
 * reports to onCheckedChanged, which keeps mDays in step with the checked labels, and getDays
 * hands that list out.
 */
package com.jallafen.android.common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jallafen.android.common.R;
import com.jallafen.android.common.models.Plan;
import com.fuzz.android.powerinflater.view.PIMethod;
import com.fuzz.android.powerinflater.view.PowerInflater;
import com.fuzz.android.widgets.TypefacedCheckBox;
import com.fuzz.android.widgets.TypefacedTextView;

import java.util.ArrayList;
import java.util.List;

/** View wrapping days for a plan selection. */
public class PlanStartDaysView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PlanStartDaysView";

    protected Plan mPlan;
    /**
     * Labels of the checked days, such as "Monday", in the order they were checked and with no
     * duplicates; it holds text, not the 0-6 indexes the plan uses.
     */
    protected ArrayList<String> mDays = new ArrayList<String>();

    @SuppressWarnings("unused")
    public PlanStartDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
    }

    @SuppressWarnings("unused")
    public PlanStartDaysView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUI(context);
    }

    public PlanStartDaysView(Context context, Plan plan) {
        super(context);
        // Assigned before setupUI so that anything run during inflation can read the plan.
        mPlan = plan;
        setupUI(context);
    }

    protected void setupUI(Context context) {
        PowerInflater.inflate(this, context, R.layout.view_plan_start_days);
    }

    @PIMethod
    private void setupRecommendedDays(TypefacedTextView textView) {
        // The recommendation is the count of the plan's days: a plan with days {1, 3, 5} shows
        // "Recommended: 3 days per week".
        int recommendedNumberDays = mPlan.getDays().size();
        textView.setText(String.format("Recommended: %s days per week", recommendedNumberDays));
    }

    @PIMethod
    private void setupPlanName(TypefacedTextView textView) {
        textView.setFontName(getContext().getResources().getString(R.string.font_roboto_regular), Typeface.BOLD);
        textView.setText(mPlan.getName());
    }

    @PIMethod
    private void setupSunday(TypefacedCheckBox textCheckboxView) {
        // The listener is attached before setChecked, so a day the plan already holds fires
        // onCheckedChanged and enters mDays at once. Indexes run from 0 for Sunday to 6 for
        // Saturday.
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Sunday");
        textCheckboxView.setChecked(mPlan.getDays().contains(0));
    }

    @PIMethod
    private void setupMonday(TypefacedCheckBox textCheckboxView) {
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Monday");
        textCheckboxView.setChecked(mPlan.getDays().contains(1));
    }

    @PIMethod
    private void setupTuesday(TypefacedCheckBox textCheckboxView) {
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Tuesday");
        textCheckboxView.setChecked(mPlan.getDays().contains(2));
    }

    @PIMethod
    private void setupWednesday(TypefacedCheckBox textCheckboxView) {
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Wednesday");
        textCheckboxView.setChecked(mPlan.getDays().contains(3));
    }

    @PIMethod
    private void setupThursday(TypefacedCheckBox textCheckboxView) {
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Thursday");
        textCheckboxView.setChecked(mPlan.getDays().contains(4));
    }

    @PIMethod
    private void setupFriday(TypefacedCheckBox textCheckboxView) {
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Friday");
        textCheckboxView.setChecked(mPlan.getDays().contains(5));
    }

    @PIMethod
    private void setupSaturday(TypefacedCheckBox textCheckboxView) {
        textCheckboxView.setOnCheckedChangeListener(this);
        textCheckboxView.setText("Saturday");
        textCheckboxView.setChecked(mPlan.getDays().contains(6));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Concatenation turns the CharSequence label into a String, so contains and remove compare
        // by text.
        String text = "" + buttonView.getText();
        if(isChecked && !mDays.contains(text)) {
            mDays.add(text);
        }
        else if(!isChecked) {
            // Removing a label that is not present leaves the list unchanged.
            mDays.remove(text);
        }
    }

    /**
     * Returns the live list, so later checkbox changes show through it and edits by the caller
     * change the view's record.
     */
    public List<String> getDays() {
        return mDays;
    }
}
