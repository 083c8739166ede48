package com.jallafen.android.common.services;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/** Sounds an alert on the alarm stream once an armed time has come. */
public class Alarm {

	/** Length of the alert in seconds. */
	public static final Integer SERVICES_ALARM_ALERT_DURATION_SECONDS = 10;

	private static Alarm sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ToneGenerator mToneGenerator;

	private final Runnable mSound = new Runnable() {
		public void run() {
			stopTone();
			mToneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
			mToneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,
					SERVICES_ALARM_ALERT_DURATION_SECONDS * 1000);
		}
	};

	public static synchronized Alarm getInstance() {
		if (sInstance == null) {
			sInstance = new Alarm();
		}
		return sInstance;
	}

	/** Sounds the alert millis from now (at once when not above 0), replacing one still pending. */
	public void arm(long millis, String label) {
		mHandler.removeCallbacks(mSound);
		mHandler.postDelayed(mSound, millis);
	}

	/** Cancels a pending alert and stops one that sounds. */
	public void disarm() {
		mHandler.removeCallbacks(mSound);
		stopTone();
	}

	private void stopTone() {
		if (mToneGenerator != null) {
			mToneGenerator.stopTone();
			mToneGenerator.release();
			mToneGenerator = null;
		}
	}
}
