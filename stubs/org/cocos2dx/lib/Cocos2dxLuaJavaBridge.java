/*
 * Stand-in for the Cocos2d-x Lua-Java bridge's Lua side (no Lua engine runs here): each call
 * logs the Lua function id and the value it would hand to Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int functionId, String value) {
		Log.i(TAG, "callLuaFunctionWithString " + functionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int functionId) {
		Log.i(TAG, "releaseLuaFunction " + functionId);
		return 0;
	}
}
