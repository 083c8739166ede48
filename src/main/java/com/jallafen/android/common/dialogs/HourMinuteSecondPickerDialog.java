/*
 * Shows an AlertDialog around one HourMinuteSecondView, which setTotalTimeMillis may preset; OK
 * hands that same view to the listener, which reads the picked values through its getters, and
 * Cancel only closes the dialog.
 */
package com.jallafen.android.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.jallafen.android.common.views.dialogviews.HourMinuteSecondView;

import java.util.concurrent.TimeUnit;

/** Dialog to pick hours, minutes and seconds; OK hands the picked time to its listener. */
public class HourMinuteSecondPickerDialog extends AlertDialog {

	public static interface OnTimeSetListener {
		public void onTimeSet(HourMinuteSecondView view);
	}

	private final HourMinuteSecondView mView;

	public HourMinuteSecondPickerDialog(Context context, final OnTimeSetListener listener) {
		super(context);
		mView = new HourMinuteSecondView(context);
		setView(mView);
		// The listener is called with no null check.
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> listener.onTimeSet(mView));
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
	}

	/** Presets the pickers from milliseconds: 3723000 gives 1, 2, 3. */
	public void setTotalTimeMillis(long millis) {
		// Drops the milliseconds first, so 3723999 also gives 1, 2, 3.
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		mView.hours.setValue((int) (seconds / 3600));
		mView.minutes.setValue((int) (seconds / 60 % 60));
		mView.seconds.setValue((int) (seconds % 60));
	}
}
