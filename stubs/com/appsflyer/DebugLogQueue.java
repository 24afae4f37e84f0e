/*
 * Stand-in for the AppsFlyer SDK's debug log (ad attribution: not rebuilt here).
 */
package com.appsflyer;

import android.util.Log;

public class DebugLogQueue {
	private static final DebugLogQueue sInstance = new DebugLogQueue();

	public static DebugLogQueue getInstance() {
		return sInstance;
	}

	public void push(String message) {
		Log.d(AppsFlyerLib.TAG, message);
	}
}
