/*
 * Stand-in for the Facebook SDK's callback manager (a sign-in service: not rebuilt here). It
 * turns the login screen's result into a call of the registered login callback.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
	private FacebookCallback<LoginResult> mLoginCallback = null;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
		mLoginCallback = callback;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LoginManager.REQUEST_CODE || mLoginCallback == null) {
			return false;
		}
		String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_TOKEN);
		if (resultCode == Activity.RESULT_CANCELED) {
			mLoginCallback.onCancel();
		} else if (resultCode == Activity.RESULT_OK && token != null) {
			AccessToken accessToken = new AccessToken(token, data.getStringExtra(LoginManager.EXTRA_USER_ID));
			AccessToken.setCurrentAccessToken(accessToken);
			mLoginCallback.onSuccess(new LoginResult(accessToken));
		} else {
			mLoginCallback.onError(new FacebookException("Facebook login failed, result " + resultCode));
		}
		return true;
	}
}
