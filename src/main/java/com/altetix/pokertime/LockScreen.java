/*
 * Keeps the given activity's window from letting the screen sleep; GameActivity applies this in
 * onCreate.
 */
package com.altetix.pokertime;

import android.app.Activity;
import android.view.WindowManager;

public class LockScreen {
	public static void setLockScreen(Activity act){
		act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
