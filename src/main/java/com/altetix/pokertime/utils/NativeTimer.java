/*
 * Runs one repeating java.util.Timer that invokes a Lua callback on the GL thread at each period,
 * and stopTimer cancels it and releases that Lua function. The timer, task and callback id are
 * shared static state, so only one timer can exist at a time, and startTimer is refused until
 * stopTimer has cleared all three.
 */
package com.altetix.pokertime.utils;

import android.util.Log;

import com.altetix.pokertime.GameActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NativeTimer {
	private static Timer mTimer = null;
	private static TimerTask mTimerTask = null;
	private static int mCallbackFunctionId = -1;
	public static void startTimer(int callbackFunctionId, int delay, int period) {
		Log.d("NativeTimer", "startTimer");
		// A second start while a timer exists is ignored, so callers must call stopTimer before
		// changing the callback, delay or period.
		if (mTimer != null || mTimerTask != null) {
			Log.e("NativeTimer", "Timer is running");
			return ;
		}
		// A delay of zero is accepted and fires the first tick at once; the period must be
		// positive because Timer.schedule rejects a period of zero or less.
		if (callbackFunctionId < 0 || delay < 0 || period <= 0) {
			Log.e("NativeTimer", "invalid params");
			return ;
		}
		mCallbackFunctionId = callbackFunctionId;
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Log.d("NativeTimer", "handleMessage");
				// Captured so the runnable posted to the GL thread can check that this task is
				// still the current one.
				final TimerTask task = this;
				if (mCallbackFunctionId > -1) {
					// Hand the Lua callback over to the GL thread
					GameActivity.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Skip a tick queued before this timer was stopped or replaced
							if (mTimerTask != task) return;
							 Log.d("NativeTimer", "callLuaFunctionWithString");
		                     Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mCallbackFunctionId, "");
		                }
					});
                }
			}
		};
		// Fixed-delay scheduling: each period is measured from the previous actual run, so late
		// ticks push later ones back.
		mTimer.schedule(mTimerTask, delay, period);
	}
	
	public static void stopTimer() {
		Log.d("NativeTimer", "stopTimer");
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		// The Lua reference is released before the id is reset to -1.
		if (mCallbackFunctionId > -1) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mCallbackFunctionId);
		}
		mTimer = null;
		mTimerTask = null;
		mCallbackFunctionId = -1;
	}
}
