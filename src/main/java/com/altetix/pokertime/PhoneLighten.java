/*
 * Converts screen brightness between the 0–100 percent scale used by Lua and the platform's 0–255
 * scale. Reading takes the system brightness setting and posts it as a percentage to a Lua
 * callback on the GL thread. Writing sets only this window's brightness, on the UI thread.
 */
package com.altetix.pokertime;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLighten {


    public static void getPhoneLighten(final int cb)
    {
        // The system value is read on the calling thread; only the Lua call moves to the GL
        // thread.
        callBack2Lua(cb,getScreenBrightness());
    }

    public static void setPhoneLighten(int data)
    {
        // Converts percent to 0–255: 50 gives 127.5, which the cast truncates to 127.
        setScreenBrightness((int)(data*2.55));
    }

    /**
     * Reads the system-wide setting, not the window value set below, so a value written with
     * setPhoneLighten is not reported back; a missing setting yields 0.
     */
    public static int getScreenBrightness(){
        int value = 0;
        ContentResolver cr = GameActivity.getInstance().getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {

        }
        return value;
    }
    public static void setScreenBrightness(final int value) {
        GameActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams localLayoutParams = GameActivity.getInstance().getWindow().getAttributes();
                // Float division turns 127 into about 0.498 of full window brightness.
                localLayoutParams.screenBrightness = (value/ 255F);
                GameActivity.getInstance().getWindow().setAttributes(localLayoutParams);
            }
        });
    }

    public static void callBack2Lua(final int cb,final int value)
    {
        GameActivity.getInstance().runOnGLThread(new Runnable() {

            @Override
            public void run() {
                JSONObject info = new JSONObject();
                try {
                    // Converts back to percent: 51 gives about 20.0, stored as a double.
                    info.put("value", value / 2.55);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cb, info.toString());
                // The handle is released after the call, so each cb is answered only once.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(cb);
            }
        });
    }
}
