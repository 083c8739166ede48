package com.jallafen.android.common.utils.timer;

import android.os.Handler;
import android.os.Looper;

/** Calls its callback's onTick() every period on the main thread, from a period after start until stop. */
public class HandlerTimer {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TimerCallback mCallback;
	private long mPeriodMillis;

	private final Runnable mTick = new Runnable() {
		public void run() {
			// Posted before the tick, so a callback that stops or restarts the timer has the last word.
			mHandler.postDelayed(this, mPeriodMillis);
			if (mCallback != null)
				mCallback.onTick();
		}
	};

	public void setCallback(TimerCallback callback) {
		mCallback = callback;
	}

	public void start(long periodMillis) {
		mPeriodMillis = periodMillis;
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, periodMillis);
	}

	public void stop() {
		mHandler.removeCallbacks(mTick);
	}
}
