/*
 * Formats a millisecond count as hours, minutes and seconds, each padded to two digits; hours
 * above 99 take more digits.
 */
package com.jallafen.android.common.utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	/** Timer display text in whole seconds: 3723000 gives "01:02:03". */
	public static String getTimerTime(Long millis) {
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
