/*
 * Stand-in for the Facebook SDK's login result (a sign-in service: not rebuilt here).
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	public final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}
