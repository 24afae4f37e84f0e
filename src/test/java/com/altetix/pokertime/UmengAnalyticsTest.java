package com.altetix.pokertime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.altetix.pokertime.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Umeng analytics library keeps the first context it is given for the whole JVM, so this
 * test has a class, and with reuseForks=false a JVM, of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {
	@Test
	public void umengRecordsEventsAndPayButNotBadJson() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		Utils.umengPageStart("lobby");
		Utils.umengTrackEvent("win", "{\"chips\":500}");
		Utils.umengTrackEvent("win", "{bad");
		Utils.umengTrackEvent("lose", "");
		Utils.umengPageEnd("lobby");
		Utils.umengTrackPay(1, 100, 3);
		controller.pause();
		// the library counts the session's events (ekvc) and game events such as pay (gkvc) when it pauses
		SharedPreferences prefs = controller.get().getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
		for (int i = 0; i < 200 && !prefs.contains("gkvc"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, prefs.getInt("ekvc", -1));
		assertEquals(1, prefs.getInt("gkvc", -1));
	}
}
