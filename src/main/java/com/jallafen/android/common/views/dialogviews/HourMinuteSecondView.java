/*
 * Holds three NumberPickers that PowerInflater.inflate fills into the @PIView fields from a
 * layout; HourMinuteSecondPickerDialog sets these public fields directly and hands the view to its
 * listener, which reads them through the getters.
 */
package com.jallafen.android.common.views.dialogviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jallafen.android.common.R;
import com.fuzz.android.powerinflater.view.PIView;
import com.fuzz.android.powerinflater.view.PowerInflater;

/** Hours (0 to 99), minutes and seconds (0 to 59) pickers. */
public class HourMinuteSecondView extends LinearLayout {

	@PIView
	public NumberPicker hours;
	@PIView
	public NumberPicker minutes;
	@PIView
	public NumberPicker seconds;

	public HourMinuteSecondView(Context context) {
		super(context);
		PowerInflater.inflate(this, context, R.layout.view_hour_minute_second);
		// Runs only after inflate has set the fields, or these calls would throw.
		hours.setMaxValue(99);
		minutes.setMaxValue(59);
		seconds.setMaxValue(59);
	}

	public int getCurrentHour() {
		return hours.getValue();
	}

	public int getCurrentMinute() {
		return minutes.getValue();
	}

	public int getCurrentSecond() {
		return seconds.getValue();
	}
}
