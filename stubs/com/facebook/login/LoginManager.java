/*
 * Stand-in for the Facebook SDK's login manager (a sign-in service: not rebuilt here). It starts
 * the Facebook login screen, absent here, for result; the screen answers with the user id and
 * token as extras, and the result comes back through the activity to the CallbackManager.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 20001;
	public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_TOKEN = "token";

	private static LoginManager sInstance = null;

	public static LoginManager getInstance() {
		if (sInstance == null) {
			sInstance = new LoginManager();
		}
		return sInstance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerLoginCallback(callback);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Log.i("LoginManager", "login screen for " + permissions);
		Intent intent = new Intent(ACTION_LOGIN);
		intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
