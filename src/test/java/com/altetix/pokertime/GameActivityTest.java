/*
 * Launches GameActivity under Robolectric, then calls the static methods the game's Lua side uses
 * (Utils, PubInterface, NativeTimer, OpenUrl, MimoPay) and checks their effects through
 * Robolectric shadows and captured logs. Replies to Lua are read back from log lines under
 * Cocos2dxLuaJavaBridge.TAG: "callLuaFunctionWithString <cb> <payload>" for a reply and
 * "releaseLuaFunction <cb>" for a release. Much of the work is posted to the main looper, which
 * here also stands for the GL thread, so helpers idle it before reading results. Static state such
 * as GameActivity.m_webView, GooglePay.mHelper and the native timer outlives a single call, so
 * stop() halts the timer after every test.
 */
package com.altetix.pokertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.altetix.pokertime.SDK.GooglePay;
import com.altetix.pokertime.SDK.MimoPay;
import com.altetix.pokertime.SDK.PubInterface;
import com.altetix.pokertime.utils.NativeTimer;
import com.altetix.pokertime.utils.OpenUrl;
import com.altetix.pokertime.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.umeng.fb.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Each thing the game asks of its host, then the rules beneath, through GameActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Authorize page on whose finish the PIN-reading script is injected; per
	 * twitterBridgeOnlyOnHttpsApiTwitter the local_obj bridge exists only while an https
	 * api.twitter.com page is loading.
	 */
	private static final String TWITTER_AUTHORIZE = "https://api.twitter.com/oauth/authorize";
	/**
	 * Close URL of a type 2 pay page; a type 4 page ignores it, as payPageClosesOnItsOwnUrlOnly
	 * checks.
	 */
	private static final String UNIPIN_CLOSE = "http://pay.gamevendor.example/unipin/close";
	/**
	 * Completion URL that closes a type 4 pay page and is ignored by a type 2 page.
	 */
	private static final String CODA_COMPLETE = "http://pay.gamevendor.example/coda/complete?order=1";

	/**
	 * Kept so tests can drive the lifecycle (pause, resume, destroy) after setup.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void start() {
		// Granted before the activity is built, so start-up and later device-ID reads, such as the
		// one in regInfoDescribesAppAndDevice, run with READ_PHONE_STATE held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// setup() takes the activity through create, start and resume and makes it visible, as a
		// device launch would.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Runs work posted during start-up, such as the AppsFlyer stub's conversion-failure
		// callback that appStartSetsUpScreenAndServices expects to find logged.
		idle();
	}

	@After
	public void stop() {
		// The timer is static; without this a timer started by one test could keep calling Lua
		// during the next. Stopping when no timer runs is allowed, as
		// nativeTimerRefusesSecondStartAndBadParams shows.
		NativeTimer.stopTimer();
		// lifecyclePausesResumesAndDisposes destroys the activity itself, so teardown only runs on
		// one still alive.
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
	}

	// ---- what the game asks for ----

	@Test
	public void appStartSetsUpScreenAndServices() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The stored height is a tenth of the display height in pixels, truncated: an 800-pixel
		// display gives 80.
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 10, (int) GameActivity.m_height);
		// After sendTracking the AppsFlyer stub reports a conversion failure, and the app's
		// listener logs it under "AppsFlyerTexas".
		assertTrue(logged("AppsFlyerTexas", "error getting conversion data"));
		assertTrue(logged("PushAgent", "enabled true"));
		// Billing setup must be finished with nothing in flight, so a purchase can be started at
		// once.
		assertTrue(GooglePay.mHelper.isSetupDone());
		assertFalse(GooglePay.mHelper.isAsyncInProgress());
	}

	@Test
	public void lifecyclePausesResumesAndDisposes() {
		// Pausing and resuming are passed on to the Facebook AppEventsLogger.
		controller.pause();
		assertTrue(logged("AppEventsLogger", "deactivateApp"));
		controller.resume();
		assertTrue(logged("AppEventsLogger", "activateApp"));
		// Taken before destroy, which sets GameActivity.m_webView to null.
		WebView webView = GameActivity.getWebView();
		controller.pause().stop().destroy();
		// Destroying clears GooglePay.mHelper and GameActivity.m_webView and destroys the WebView.
		assertNull(GooglePay.mHelper);
		assertTrue(shadowOf(webView).wasDestroyCalled());
		assertNull(GameActivity.m_webView);
	}

	@Test
	public void regInfoDescribesAppAndDevice() throws Exception {
		// A fixed device ID on the TelephonyManager shadow makes the deviceId field predictable.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		JSONObject info = new JSONObject(Utils.getRegInfo());
		assertEquals("1.4", info.getJSONObject("version").getString("appVersion"));
		assertEquals(10, info.getJSONObject("version").getInt("commVersion"));
		assertEquals("356938035643809", info.getString("deviceId"));
		assertEquals("comm", info.getString("extra"));
		// afUid equals the AppsFlyer UID, which the stub stores in shared preferences so both
		// reads agree.
		assertEquals(PubInterface.getAppsFlyerUID(), info.getString("afUid"));
		assertTrue(info.has("timezone") && info.has("deviceInfo") && info.has("osInfo") && info.has("netInfo"));
	}

	@Test
	public void guestLoginAndUnknownTypeReplyAsGuest() {
		// Type 0 is guest login; type 7 is unlisted and gets the same guest reply.
		Utils.getAccountInfo(0, "", "", 11);
		Utils.getAccountInfo(7, "", "", 12);
		assertEquals("{\"accountType\":0,\"accountId\":\"\",\"accountToken\":\"\"}", reply(11));
		assertEquals(reply(11), reply(12));
		// After replying, the callback is released exactly once.
		assertEquals(1, released(11));
	}

	@Test
	public void facebookLoginRepliesOnOkOnly() {
		Utils.getAccountInfo(1, "", "", 21);
		// The login screen starts from work posted to the main looper, so the looper is idled
		// before the started intent is read.
		idle();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// The result goes through the activity's onActivityResult to the CallbackManager stub,
		// which builds the token from EXTRA_TOKEN and EXTRA_USER_ID and calls onSuccess.
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
				new Intent().putExtra(LoginManager.EXTRA_USER_ID, "42").putExtra(LoginManager.EXTRA_TOKEN, "tok"));
		assertEquals("{\"accountType\":1,\"accountId\":\"42\",\"accountToken\":\"tok\"}", reply(21));

		Utils.getAccountInfo(1, "", "", 22);
		idle();
		// A cancelled login reaches onCancel, and no reply is sent.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(reply(22));
	}

	@Test
	public void currentFacebookTokenIsEmptyWhenLoggedOut() throws Exception {
		LoginManager.getInstance().logOut();
		// With no current token the result is an empty string, not JSON.
		assertEquals("", Utils.FBGetCurrentAccessToken());
		AccessToken.setCurrentAccessToken(new AccessToken("tok", "42"));
		JSONObject token = new JSONObject(Utils.FBGetCurrentAccessToken());
		assertEquals("42", token.getString("userId"));
		assertEquals("tok", token.getString("token"));
	}

	@Test
	public void twitterLoginSendsPinFromAuthorizePage() throws Exception {
		// Type 2 is Twitter; the third argument is echoed back as the reply's token field.
		Utils.getAccountInfo(2, TWITTER_AUTHORIZE + "?oauth_token=t", "owner", 31);
		idle();
		WebView webView = GameActivity.getWebView();
		assertNotNull(webView.getParent());
		// The page is shown with exactly one close button beside it in the content view.
		assertEquals(1, closeButtons().size());
		// Finishing the authorize page makes the app load a javascript: URL that hands the page to
		// local_obj.showSource.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, TWITTER_AUTHORIZE);
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource"));
		Object localObj = shadowOf(webView).getJavascriptInterface("local_obj");
		java.lang.reflect.Method showSource = localObj.getClass().getMethod("showSource", String.class);
		// setAccessible lets the reflective call through even when the interface object's class is
		// not public.
		showSource.setAccessible(true);
		// Calling with "1234567" yields accountId "1234567", after which the page and its button
		// are removed.
		showSource.invoke(localObj, "1234567");
		assertEquals("{\"accountId\":\"1234567\",\"token\":\"owner\"}", reply(31));
		assertNull(webView.getParent());
		assertTrue(closeButtons().isEmpty());

		// A null URL opens nothing and sends no reply; the old view stays detached.
		Utils.getAccountInfo(2, null, "owner", 32);
		idle();
		assertNull(reply(32));
		assertNull(webView.getParent());

		Utils.getAccountInfo(2, TWITTER_AUTHORIZE, "owner", 34);
		idle();
		// Closing by button or by back key sends the reply with an empty accountId, and each
		// callback is released once.
		closeButtons().get(0).performClick();
		Utils.getAccountInfo(2, TWITTER_AUTHORIZE, "owner", 35);
		idle();
		assertTrue(backKey(webView));
		assertEquals("closed without a PIN", "{\"accountId\":\"\",\"token\":\"owner\"}", reply(34));
		assertEquals(reply(34), reply(35));
		assertEquals(1, released(34));
		assertEquals(1, released(35));
	}

	@Test
	public void googlePlayPurchaseOfListedSkuReachesLua() throws Exception {
		// Type 3 is Google Play with the SKU as the second argument; the purchase screen starts
		// without idling.
		Utils.getPayInfo(3, "1000", 41);
		ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, paid("1000"));
		JSONObject info = new JSONObject(reply(41));
		assertEquals("{\"productId\":\"1000\"}", info.getString("productInfo"));
		// The signature is URL-encoded: "sig/+=" becomes "sig%2F%2B%3D" ("/" to %2F, "+" to %2B,
		// "=" to %3D).
		assertEquals("sig%2F%2B%3D", info.getString("productSign"));
		assertEquals(1, released(41));
	}

	@Test
	public void webPaymentOpensPayPage() {
		// Type 2 opens the given URL in the WebView; no reply is sent while the page is open.
		Utils.getPayInfo(2, "http://pay.gamevendor.example/unipin/pay", 51);
		idle();
		WebView webView = GameActivity.getWebView();
		assertNotNull(webView.getParent());
		assertEquals("http://pay.gamevendor.example/unipin/pay", shadowOf(webView).getLastLoadedUrl());
		assertEquals(1, closeButtons().size());
		assertNull(reply(51));
	}

	@Test
	public void mimopayStartsUPointWithAmountAsText() {
		// The logs show the payment started with "UPoint" first and the amount 5000 passed as the
		// text "5000", logged as via the gateway argument, and that it returned ERROR here.
		MimoPay.pay(1, 5000, "player@example.com", "merchant", "coins", "tx-1", "staging", "gateway", "IDR");
		idle();
		assertTrue(logged("MimoPay", "onReturn: ERROR"));
		assertTrue(logged("MimoPay", "[0] UPoint"));
		assertTrue(logged("MimoPay", "[1] 5000"));
		assertTrue(logged("Mimopay", "via gateway"));
	}

	@Test
	public void brightnessIsReadAsPercentAndSetOnWindow() throws Exception {
		// The system setting is on a 0 to 255 scale; 127 is reported as 127 / 2.55, about 49.8
		// percent.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
		Utils.getPhoneLighten(1, 0, 61);
		assertEquals(127 / 2.55, new JSONObject(reply(61)).getDouble("value"), 1e-9);
		// Type 2 sets the window brightness; the asserted window value is 127 / 255, about 0.498,
		// the system setting as a fraction.
		Utils.getPhoneLighten(2, 50, 0);
		idle();
		assertEquals(127 / 255F, activity.getWindow().getAttributes().screenBrightness, 1e-6);
	}

	@Test
	public void pushIsEnabledBy3Only() {
		// Type 3 turns push on and type 0 turns it off, as the last PushAgent log shows.
		Utils.getPhoneLighten(0, 0, 0);
		assertEquals("enabled false", lastLog("PushAgent"));
		Utils.getPhoneLighten(3, 0, 0);
		assertEquals("enabled true", lastLog("PushAgent"));
	}

	@Test
	public void helpOpensFeedbackScreen() {
		Utils.getHelp();
		// Help starts the feedback library's FeedbackActivity.
		assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void operatorsReplyWithSubscriberPrefix() {
		// "510110123456789" begins with 51011, which checkOperator maps to 2, so the reply is
		// {"sim1":2}.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("510110123456789");
		Utils.getOperators(71);
		assertEquals("{\"sim1\":2}", reply(71));
		assertEquals(1, released(71));
	}

	@Test
	public void attributionEventsKeepValueTypes() throws Exception {
		Utils.AppFlyerData("purchase", "{\"coins\":100,\"item\":\"chips\",\"vip\":true}", "0");
		// The stub logs "trackEvent <name> " then the values as JSON; stripping the prefix gives
		// the JSON back so each value's type can be checked.
		JSONObject values = new JSONObject(lastLog("AppsFlyerLib").substring("trackEvent purchase ".length()));
		assertEquals(Integer.valueOf(100), values.get("coins"));
		assertEquals("chips", values.get("item"));
		assertEquals(Boolean.TRUE, values.get("vip"));
		// Empty and malformed JSON both end in an empty value map rather than an error.
		PubInterface.trackEvent("open", "");
		assertEquals("trackEvent open {}", lastLog("AppsFlyerLib"));
		PubInterface.trackEvent("open", "{bad");
		assertEquals("trackEvent open {}", lastLog("AppsFlyerLib"));

		String uid = PubInterface.getAppsFlyerUID();
		// The UID is created once and then read back unchanged.
		assertFalse(uid.isEmpty());
		assertEquals(uid, PubInterface.getAppsFlyerUID());
		Utils.setCustomerUId("player-1");
		assertEquals("setCustomerUserId player-1", lastLog("AppsFlyerLib"));
	}

	@Test
	public void installApkViewsPackageArchive() {
		Utils.installApk("/sdcard/update.apk");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The path becomes a file: URI; the flags are exactly FLAG_ACTIVITY_NEW_TASK.
		assertEquals("file:///sdcard/update.apk", intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void vibrateForGivenMilliseconds() {
		Utils.playVibrate(200);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void systemLanguageIsLocaleLanguage() {
		// The default locale is JVM-wide, so it is restored even when the assertion fails.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try {
			assertEquals("fr", Utils.SysLanguage());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void storageFollowsMountedState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100 blocks in all, 50 free, 10 available: available storage is 10 × BLOCK_SIZE bytes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 10);
		assertTrue(Utils.externalStorageExists());
		assertEquals(10L * ShadowStatFs.BLOCK_SIZE, Utils.refreshAvailableExternalStorage());
		// Codes 1 to 6 give the package resource, files, cache, external storage, external files
		// and external cache paths; code 7 gives "".
		assertEquals(activity.getPackageResourcePath(), Utils.getAndroidPath(1));
		assertEquals(activity.getFilesDir().getAbsolutePath(), Utils.getAndroidPath(2));
		assertEquals(activity.getCacheDir().getAbsolutePath(), Utils.getAndroidPath(3));
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Utils.getAndroidPath(4));
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), Utils.getAndroidPath(5));
		assertEquals(activity.getExternalCacheDir().getAbsolutePath(), Utils.getAndroidPath(6));
		assertEquals("", Utils.getAndroidPath(7));

		// Unmounted storage gives 0 bytes and empty strings for the external codes 4 to 6.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(Utils.externalStorageExists());
		assertEquals(0, Utils.refreshAvailableExternalStorage());
		assertEquals("", Utils.getAndroidPath(4) + Utils.getAndroidPath(5) + Utils.getAndroidPath(6));
	}

	@Test
	public void renderModeGoesToGlView() {
		Utils.setGLRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, activity.getGLSurfaceView().getRenderMode());
	}

	@Test
	public void nativeTimerCallsLuaEveryPeriod() throws Exception {
		// Callback 81, no delay, a 20 ms period.
		NativeTimer.startTimer(81, 0, 20);
		// The timer runs on real time, so this waits up to 500 × 10 ms = 5 s, idling so posted Lua
		// calls run, until two calls are logged.
		for (int i = 0; i < 500 && calls(81) < 2; i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(calls(81) >= 2);
		NativeTimer.stopTimer();
		// Stopping releases the callback once.
		assertEquals(1, released(81));
	}

	@Test
	public void openUrlShowsPageWithOneCloseButton() {
		OpenUrl.OpenUrl("https://www.example.com/help");
		// Opening twice still leaves one close button.
		OpenUrl.OpenUrl("https://www.example.com/help");
		idle();
		WebView webView = GameActivity.getWebView();
		assertEquals("https://www.example.com/help", shadowOf(webView).getLastLoadedUrl());
		assertEquals(1, closeButtons().size());
		closeButtons().get(0).performClick();
		assertNull(webView.getParent());
		assertTrue(closeButtons().isEmpty());

		OpenUrl.OpenUrl("https://www.example.com/help");
		idle();
		// The back key closes the page too and reports the key as handled.
		assertTrue(backKey(webView));
		assertNull(webView.getParent());
		assertTrue(closeButtons().isEmpty());
	}

	// ---- the rules beneath ----

	@Test
	public void checkOperatorMapsListedPrefixes() {
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		// Subscriber IDs are each prefix plus ten digits; 46003 is not mapped and gives 0, as does
		// a null subscriber ID.
		String[] prefixes = {"51010", "51011", "51021", "46000", "46001", "46002", "46003"};
		int[] operators = {1, 2, 3, 1, 2, 3, 0};
		for (int i = 0; i < prefixes.length; i++) {
			shadowOf(tm).setSubscriberId(prefixes[i] + "0123456789");
			assertEquals(prefixes[i], operators[i], GameActivity.checkOperator());
		}
		shadowOf(tm).setSubscriberId(null);
		assertEquals(0, GameActivity.checkOperator());
	}

	@Test
	public void networkNameFollowsTypeAndSubtype() throws Exception {
		// Wi-Fi names as "wifi"; mobile subtypes EDGE, UMTS and LTE give 2G, 3G and 4G; NR gives
		// "unknown".
		int[][] networks = {{ConnectivityManager.TYPE_WIFI, 0}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE},
				{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE},
				{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR}};
		String[] names = {"wifi", "2G", "3G", "4G", "unknown"};
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		for (int i = 0; i < networks.length; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					networks[i][0], networks[i][1], true, NetworkInfo.State.CONNECTED));
			assertEquals(names[i], new JSONObject(Utils.getRegInfo()).getString("netInfo"));
		}
		// With no active network netInfo is the empty string.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("", new JSONObject(Utils.getRegInfo()).getString("netInfo"));
	}

	@Test
	public void googlePlayFailuresAndUnlistedSkus() {
		Utils.getPayInfo(3, "1001", 42);
		Utils.getPayInfo(3, "1002", 43);
		ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
		// A purchase requested while another is in flight starts nothing.
		assertNull("a call while another runs is dropped", shadowOf(activity).getNextStartedActivityForResult());
		shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
		idle();
		// A cancelled purchase shows no dialog and sends no reply.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Utils.getPayInfo(3, "1003", 44);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("RESPONSE_CODE", 6));
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// SKU 9999 is paid but not consumed, as no "Consumption finished" log appears, and gets no
		// reply.
		Utils.getPayInfo(3, "9999", 45);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, paid("9999"));
		idle();
		assertFalse(logged("TrivialDrive", "Consumption finished"));
		assertNull(reply(42));
		assertNull(reply(44));
		assertNull(reply(45));
	}

	@Test
	public void nativeTimerRefusesSecondStartAndBadParams() {
		// A negative callback, delay or period is each refused with an "invalid params" log.
		NativeTimer.startTimer(-1, 0, 10);
		NativeTimer.startTimer(91, -1, 10);
		NativeTimer.startTimer(92, 0, -1);
		assertEquals(3, count("NativeTimer", "invalid params"));
		NativeTimer.startTimer(93, 1000, 1000);
		// A start while a timer runs is refused, so callback 94 is never registered and never
		// released.
		NativeTimer.startTimer(94, 0, 10);
		assertTrue(logged("NativeTimer", "Timer is running"));
		NativeTimer.stopTimer();
		// The second stop finds no timer and releases nothing more.
		NativeTimer.stopTimer();
		assertEquals(1, released(93));
		assertEquals(0, released(94));
	}

	@Test
	public void payPageClosesOnItsOwnUrlOnly() {
		WebView webView = openPayPage(2);
		// A type 2 page ignores the completion URL and closes on UNIPIN_CLOSE; a type 4 page does
		// the opposite.
		start(webView, CODA_COMPLETE);
		assertNotNull(webView.getParent());
		start(webView, UNIPIN_CLOSE);
		assertNull(webView.getParent());

		webView = openPayPage(4);
		start(webView, UNIPIN_CLOSE);
		assertNotNull(webView.getParent());
		start(webView, CODA_COMPLETE);
		assertNull(webView.getParent());

		webView = openPayPage(2);
		// The back key closes a pay page and removes its close button.
		assertTrue(backKey(webView));
		assertNull(webView.getParent());
		assertTrue(closeButtons().isEmpty());
	}

	@Test
	public void twitterBridgeOnlyOnHttpsApiTwitter() {
		Utils.getAccountInfo(2, "https://www.example.com/login", "owner", 33);
		idle();
		WebView webView = GameActivity.getWebView();
		// A page outside api.twitter.com gets no local_obj bridge.
		assertNull(shadowOf(webView).getJavascriptInterface("local_obj"));
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Loading the https authorize URL adds the bridge; loading it over http removes it.
		client.shouldOverrideUrlLoading(webView, TWITTER_AUTHORIZE);
		assertNotNull(shadowOf(webView).getJavascriptInterface("local_obj"));
		client.shouldOverrideUrlLoading(webView, "http://api.twitter.com/oauth/authorize");
		assertNull(shadowOf(webView).getJavascriptInterface("local_obj"));
		client.shouldOverrideUrlLoading(webView, TWITTER_AUTHORIZE);
		// A host that only begins with api.twitter.com removes the bridge when its page starts.
		client.onPageStarted(webView, "https://api.twitter.com.example.com/", null);
		assertNull(shadowOf(webView).getJavascriptInterface("local_obj"));
	}

	// ---- helpers ----

	private static void idle() {
		// Runs the main-looper tasks that are due, the work the app posts for its UI and GL
		// threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages of all android.util.Log calls made so far under the tag, oldest first.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/**
	 * Counts substring matches, so a part also matches inside longer messages.
	 */
	private static int count(String tag, String part) {
		int n = 0;
		for (String msg : logs(tag)) if (msg.contains(part)) n++;
		return n;
	}

	private static boolean logged(String tag, String part) {
		return count(tag, part) > 0;
	}

	/**
	 * Throws when nothing is logged under the tag yet.
	 */
	private static String lastLog(String tag) {
		List<String> messages = logs(tag);
		return messages.get(messages.size() - 1);
	}

	/** What Lua function cb was last called with, after the GL thread has run; null if never. */
	private static String reply(int cb) {
		// Idles first so replies posted to the GL thread have been made.
		idle();
		// The trailing space keeps callback 1 from matching callback 11; the last matching message
		// wins.
		String call = "callLuaFunctionWithString " + cb + " ", reply = null;
		for (String msg : logs(Cocos2dxLuaJavaBridge.TAG)) {
			if (msg.startsWith(call)) reply = msg.substring(call.length());
		}
		return reply;
	}

	private static int calls(int cb) {
		// Does not idle; callers polling a timer idle themselves.
		return count(Cocos2dxLuaJavaBridge.TAG, "callLuaFunctionWithString " + cb + " ");
	}

	private static int released(int cb) {
		idle();
		int n = 0;
		// An exact match, so only this callback's releases count.
		for (String msg : logs(Cocos2dxLuaJavaBridge.TAG)) if (msg.equals("releaseLuaFunction " + cb)) n++;
		return n;
	}

	/**
	 * A successful billing result: code 0, purchase JSON with the SKU, and a signature that needs
	 * URL encoding.
	 */
	private static Intent paid(String sku) {
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "sig/+=");
	}

	/**
	 * Close buttons are found as Button children placed directly in the content view.
	 */
	private List<Button> closeButtons() {
		List<Button> buttons = new ArrayList<Button>();
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button) buttons.add((Button) content.getChildAt(i));
		}
		return buttons;
	}

	/** Delivers the back key to the WebView's key listener, as View.dispatchKeyEvent does on a device. */
	private static boolean backKey(WebView webView) {
		// View keeps its key listener in a private ListenerInfo with no getter, so it is read by
		// reflection.
		View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
		// Returns whether the listener handled the key.
		return listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static WebView openPayPage(int type) {
		// Callback 0, since pay pages send no reply in these tests.
		Utils.getPayInfo(type, "http://pay.gamevendor.example/pay", 0);
		idle();
		return GameActivity.getWebView();
	}

	private static void start(WebView webView, String url) {
		// Starts a page load as the WebView would, to drive the app's URL checks.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
	}
}
