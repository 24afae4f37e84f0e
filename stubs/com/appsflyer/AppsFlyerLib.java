/*
 * Stand-in for the AppsFlyer SDK (ad attribution: not rebuilt here). Each call logs what it
 * tracks; with no attribution server here, sendTracking tells the registered conversion listener
 * that the conversion data could not be had.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AppsFlyerLib {
	public static final String TAG = "AppsFlyerLib";

	private static AppsFlyerConversionListener sConversionListener = null;

	/**
	 * The key is only logged and not kept in this stub, unlike the AppsFlyer SDK, which needs it
	 * to send tracking.
	 */
	public static void setAppsFlyerKey(String key) {
		Log.i(TAG, "key set");
	}

	public static void sendTracking(Context context) {
		Log.i(TAG, "sendTracking " + context.getPackageName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sConversionListener != null) {
					sConversionListener.onInstallConversionFailure("no attribution server");
				}
			}
		});
	}

	public static void setCurrencyCode(String currencyCode) {
		Log.i(TAG, "setCurrencyCode " + currencyCode);
	}

	public static void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
		sConversionListener = listener;
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "trackEvent " + eventName + " " + new JSONObject(eventValues));
	}

	public static String getAppsFlyerUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
		if (!prefs.contains("uid")) {
			prefs.edit().putString("uid", System.currentTimeMillis() + "-" + UUID.randomUUID()).commit();
		}
		return prefs.getString("uid", null);
	}

	public static void setCustomerUserId(String customerUserId) {
		Log.i(TAG, "setCustomerUserId " + customerUserId);
	}
}
