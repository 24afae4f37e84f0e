/*
 * Receives a PIN from JavaScript in a WebView page, runs TwitterLogin.CloseCallBack on the UI
 * thread and passes the PIN to Lua through Login.callBackLuaTW.
 */
package com.altetix.pokertime.SDK;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.altetix.pokertime.GameActivity;

final class InJavaScriptLocalObj {

    /**
     * JavaScript bridge calls arrive on a WebView background thread, so the UI work and the Lua
     * callback are each posted to their own thread, with no order between the two.
     */
    @JavascriptInterface
    public void showSource(String  pin) {
        Log.e("TwitterLogin","InJavaScriptLocalObj, pin is " +pin);
        GameActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("TwitterLogin","CloseCallBack begin");
                TwitterLogin.CloseCallBack();
            }
        });

        Login.callBackLuaTW(pin, TwitterLogin.m_callback);
    }
}
