/*
 * Stand-in for the Facebook SDK's access token (a sign-in service: not rebuilt here): the
 * current token is the one the last login screen result gave, until logOut.
 */
package com.facebook;

public final class AccessToken {
	private static AccessToken sCurrentAccessToken = null;

	private final String mToken;
	private final String mUserId;

	public AccessToken(String token, String userId) {
		mToken = token;
		mUserId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		sCurrentAccessToken = accessToken;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getToken() {
		return mToken;
	}
}
