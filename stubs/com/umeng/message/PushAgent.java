/*
 * Stand-in for the Umeng push agent (a push service: not rebuilt here): it keeps and logs
 * whether push is enabled.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static PushAgent sInstance = null;

	private boolean mEnabled = false;

	public static PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	public void onAppStart() {
		Log.i("PushAgent", "onAppStart, enabled " + mEnabled);
	}

	public void enable() {
		mEnabled = true;
		Log.i("PushAgent", "enabled " + mEnabled);
	}

	public void disable() {
		mEnabled = false;
		Log.i("PushAgent", "enabled " + mEnabled);
	}
}
