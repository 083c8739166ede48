package com.jallafen.android.common.utils.timer;

/** Receives the ticks of a HandlerTimer. */
public interface TimerCallback {
	public void onTick();
	public void onStart();
	public void onStop();
}
