/*
 * Runs a clock that counts up from an offset or down from a prescribed time, shows it, and reports
 * to a weakly held TimeListener. start records startTime and starts a HandlerTimer whose ticks
 * reach updateCounters, which rebuilds wallTime from the time since startTime plus offsetTime,
 * refreshes the display and stops a countdown at zero. pause folds the running time into
 * offsetTime and clears startTime, so a later start continues from there. A countdown also arms
 * the shared Alarm, which pause disarms.
 */
package com.jallafen.android.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallafen.android.common.R;
import com.jallafen.android.common.dialogs.HourMinuteSecondPickerDialog;
import com.jallafen.android.common.services.Alarm;
import com.jallafen.android.common.utils.DateUtils;
import com.jallafen.android.common.utils.timer.HandlerTimer;
import com.jallafen.android.common.utils.timer.TimerCallback;
import com.jallafen.android.common.views.dialogviews.HourMinuteSecondView;
import com.fuzz.android.device.DeviceInfo;
import com.fuzz.android.powerinflater.view.PIMethod;
import com.fuzz.android.powerinflater.view.PIView;
import com.fuzz.android.powerinflater.view.PowerInflater;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/*
 * Count-up or count-down timer view.
 */
public class TimerView extends RelativeLayout implements TimerCallback {
	
	public static enum TimerType {
		TimerTypeCountUp, TimerTypeCountDown
	}

	/**
	 * Units differ per callback: onValueChanged gets elapsed seconds, onValueSet the picked
	 * milliseconds, and onStop the wall time in milliseconds with the elapsed time in whole
	 * seconds.
	 */
	public static interface TimeListener {
		public void onValueChanged(TimerView timerView, Long valueSeconds);
		public void onValueSet(TimerView timer, long valueMilliseconds);
		public void onStart(TimerView timerView);
		public void onStop(TimerView timerView, long wallTimeMilliseconds, long elapsedTimeSeconds, boolean triggerUserAction);
		public void onTimerFinished(TimerView timerView);
	}

	private HandlerTimer mTimer = new HandlerTimer();
	private boolean isCountingUp = true;
	private boolean isRunning = false;
	private boolean didRun = false;

	/**
	 * Null while paused; when set, updateCounters adds the time since this moment to offsetTime.
	 */
	private Long startTime = null;
	// All times in milliseconds
	private Long prescribedTime = 0L;    // total time to count down from
	private Long wallTime = 0L;          // current wall clock value (count up/down depending on type)
	private Long offsetTime = 0L;        // offset for elapsed time

	/**
	 * Held weakly, so the caller must keep its own reference; until setTimeListener is called,
	 * get() returns null and no callbacks fire.
	 */
	private WeakReference<TimeListener> mTimeListenerRef = new WeakReference<TimeListener>(null);

	@PIView
	public TextView headerText;
	@PIView
	public TextView timeDisplay;
	@PIView
	public TextView stopStart;
	@PIView
	public TextView timeText;

	public TimerView(Context context) {
		super(context);
		setupUI(context);
	}

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUI(context);
	}

	public TimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupUI(context);
	}

	protected void setupUI(Context context) {
		PowerInflater.inflate(this, context, R.layout.view_timer);
		int padding = DeviceInfo.dip(5, context);
		setPadding(padding, padding, padding, padding);
	}

	public void setTimeListener(TimeListener listener) {
		mTimeListenerRef = new WeakReference<TimerView.TimeListener>(listener);
	}

	public void setData(String header, String buttonText, String initialTime) {
		stopStart.setText(buttonText);
		timeText.setText(initialTime);
		headerText.setText(header);
	}

	/*
	 * Count up or count down built in.
	 */
	public TimerType getTimerType() {
		return isCountingUp ? TimerType.TimerTypeCountUp : TimerType.TimerTypeCountDown;
	}

	public void setTimerType(TimerType type) {
		isCountingUp = (type == TimerType.TimerTypeCountUp);
	}

	private void updateMainUi() {
		timeDisplay.setText(DateUtils.getTimerTime(wallTime));
		if (isRunning) {
			stopStart.setText(getResources().getString(R.string.stop));
		} else {
			stopStart.setText(getResources().getString(R.string.start));
		}
	}

	public void onTick() {
		updateCounters();
	}

	@PIMethod(id = R.id.stopStart)
	private void onClickStopStart() {
		if (isRunning) {
			pause(true);
		} else {
			start();
		}
	}

	@PIMethod(id = R.id.timeContainer)
	private void onClickTimeContainer() {
		pause(true);

		HourMinuteSecondPickerDialog dialog = new HourMinuteSecondPickerDialog(getContext(),
				new HourMinuteSecondPickerDialog.OnTimeSetListener() {
					public void onTimeSet(HourMinuteSecondView view) {
						int hour = view.getCurrentHour();
						int minute = view.getCurrentMinute();
						int second = view.getCurrentSecond();

						boolean isCountingDown = !isCountingUp;

						long prescribedMilliseconds = TimeUnit.HOURS.toMillis(hour)
								+ TimeUnit.MINUTES.toMillis(minute)
								+ TimeUnit.SECONDS.toMillis(second);

						// Picking 0 h 1 min 30 s gives 90000 ms. Counting down, prescribedTime
						// becomes 90000 and elapsed 0, so wallTime shows 90000. Counting up, 90 s
						// becomes the elapsed offset and prescribedTime keeps its value. Both
						// values pass through whole seconds, which drops any fraction.
						long elapsedTime = isCountingDown ? 0 : prescribedMilliseconds;
						// Set the prescribed time only if we count down
						prescribedTime = isCountingDown ? prescribedMilliseconds : prescribedTime;

						reset(prescribedTime / 1000, elapsedTime / 1000);
						updateMainUi();

						// Notify
						if (mTimeListenerRef.get() != null)
							mTimeListenerRef.get().onValueSet(TimerView.this, prescribedMilliseconds);
					}
				});

		dialog.setTotalTimeMillis(wallTime);
		dialog.setTitle(getContext().getString(R.string.alert_select_time));
		dialog.show();
	}

	public void start() {
		if (isRunning) {
			return;
		}

		// startTime is recorded before updateCounters, so the first refresh adds almost nothing to
		// offsetTime. The isRunning guard above keeps a second call from restarting the timer or
		// rearming the alarm.
		startTime = System.currentTimeMillis();
		isRunning = true;
		didRun = true;

		mTimer.start(333L);
		mTimer.setCallback(this);

		setupAlarm();
		updateCounters();
		updateMainUi();

		// Notify
		if (mTimeListenerRef.get() != null)
			mTimeListenerRef.get().onStart(this);
	}

	public void pause(boolean triggerUserAction) {
		if (!isRunning) {
			return;
		}

		Alarm.getInstance().disarm();
		mTimer.stop();

		// isRunning is cleared before updateCounters so that its zero check cannot call pause
		// again. updateCounters still sees startTime and captures the last stretch. offsetTime
		// then absorbs it before startTime is cleared, so it is not counted twice.
		isRunning = false;
		updateCounters();
		offsetTime = elapsedTimeMs();
		this.startTime = null;

		updateMainUi();

		// Notify
		if (mTimeListenerRef.get() != null)
			mTimeListenerRef.get().onStop(this, wallTime, elapsedTime(), triggerUserAction);
	}

	public void reset(Long prescribedTimeSeconds, Long elapsedTimeSeconds) {
		// Stops a running timer first and fires onStop with triggerUserAction false. With
		// startTime then null, updateCounters sets wallTime from the offset alone, so reset(60,
		// 15) on a countdown shows 45000 ms.
		pause(false);

		wallTime = 0L;
		prescribedTime = prescribedTimeSeconds * 1000L;
		offsetTime = elapsedTimeSeconds * 1000L;

		updateCounters();
	}

	public void update(Long prescribedTimeSeconds, Long elapsedTimeSeconds, Long startTime) {
		wallTime = 0L;
		prescribedTime = prescribedTimeSeconds * 1000L;
		offsetTime = elapsedTimeSeconds * 1000L;
		this.startTime = startTime;
		// A non-null startTime restores a run begun at that moment, so the time since then counts
		// as elapsed.
		if (startTime != null) {
			isRunning = true;
			didRun = true;
			mTimer.start(333L);
			mTimer.setCallback(this);
		}

		updateCounters();
		// Armed from the restored wallTime, and only for a running timer.
		if (isRunning)
			setupAlarm();
		updateMainUi();
	}

	private void setupAlarm() {
		if (!isCountingUp) {
			Integer buffer = Alarm.SERVICES_ALARM_ALERT_DURATION_SECONDS;
			// Whole seconds left minus the alert buffer: with 90999 ms left and a buffer of 5, arm
			// receives 85000.
			Long secondsOut = (wallTime/1000L) - buffer;
			Long millis = secondsOut*1000L;
			Alarm.getInstance().arm(millis, "Rest");
		}
	}

	public void cleanup() {
		pause(false);
	}

	public boolean didRun() {
		return didRun;
	}

	public Long elapsedTime() {
		return elapsedTimeMs() / 1000;
	}

	private Long elapsedTimeMs() {
		if (isCountingUp) {
			return wallTime; // just wall, it's really elapsed
		} else {
			return prescribedTime - wallTime;
		}
	}

	public void setHeaderVisibility(int visibility) {
		headerText.setVisibility(visibility);
	}

	private void updateCounters() {
		Long elapsedDelta = 0L;
		
		if(startTime != null) {
			elapsedDelta = (System.currentTimeMillis() - startTime);
		}
		
		Long totalElapsed = elapsedDelta+offsetTime;
		
		if (isCountingUp) {
			wallTime = totalElapsed;
		}
		else {
			// With prescribedTime 60000, offsetTime 15000 and 5000 ms since startTime,
			// totalElapsed is 20000 and a countdown shows 40000.
			wallTime = prescribedTime - totalElapsed;
		}
		
		// Countdown values are clamped to 0..prescribedTime. The upper clamp matters only when
		// totalElapsed is negative, such as when startTime is later than the current clock.
		// Count-up values are not bounded.
		if (!isCountingUp && wallTime < 0L) {
			wallTime = 0L;
		}
		if (!isCountingUp && wallTime > prescribedTime) {
			wallTime = prescribedTime;
		}

		updateMainUi();

		if (mTimeListenerRef.get() != null)
			mTimeListenerRef.get().onValueChanged(this, elapsedTime());


		// pause clears isRunning, so the nested updateCounters inside pause skips this block and
		// onTimerFinished is not triggered from there.
		if (!isCountingUp && isRunning && wallTime <= 0) {//countdown reached zero
			pause(false);
			if (mTimeListenerRef.get() != null)
				mTimeListenerRef.get().onTimerFinished(this);
		}
	}


	//stubbed
	public void onStart() {

	}

	public void onStop() {

	}

}
