/*
 * Stand-in for the Facebook SDK's app events logger (a sign-in service: not rebuilt here): it
 * logs when the app becomes active and inactive.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
	}

	public static void deactivateApp(Context context) {
		Log.i("AppEventsLogger", "deactivateApp " + context.getPackageName());
	}
}
