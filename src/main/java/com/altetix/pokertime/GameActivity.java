/*
 * Hosts the Cocos2d-x game and bridges static methods called from Lua to the platform SDKs.
 * onCreate publishes the instance and context into static fields. It then starts attribution
 * tracking, analytics, feedback and push, keeps the screen on, starts billing setup and registers
 * the Facebook login callback. Static entry points such as login, PushInfo and getWebView go
 * through sInstance, so onCreate must have run first. Activity results go to the billing helper
 * first and only otherwise to the Facebook callback manager; onDestroy disposes the billing helper
 * and the shared WebView.
 */
package com.altetix.pokertime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.DebugLogQueue;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.altetix.pokertime.SDK.GooglePay;
import com.altetix.pokertime.SDK.Login;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.Arrays;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Cocos2dxActivity{
	public static final String LOG_TAG = "AppsFlyerTexas";

	/**
	 * Set in onCreate and read by each static entry point here and by the SDK classes through
	 * getInstance; it is null until the activity is created.
	 */
	private static GameActivity sInstance;

	public static float m_height;

	static Context s_context;

	static WebView m_webView = null;
	
    /**
     * Lua function handle saved by login and read later in the Facebook success callback; a second
     * login before the first completes overwrites it.
     */
    static	int m_callback = 0;
	static PushAgent mPushAgent;
	public static TelephonyManager s_tm;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		s_context = this;
		s_tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		
		AppsFlyerLib.sendTracking(getApplicationContext());
		
		AppsFlyerLib.setCurrencyCode("IDR");

		UMGameAgent.init(this);

		FeedbackAgent fb = new FeedbackAgent(this);
		fb.sync();
    
		mPushAgent = PushAgent.getInstance(GameActivity.this);
		mPushAgent.onAppStart();
		
		mPushAgent.enable();
		DisplayMetrics dm = new	DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The integer division happens before the float conversion, so a 1925-pixel display gives
		// 192.0, not 192.5.
		m_height = dm.heightPixels/10;
		LockScreen.setLockScreen(this);
        String device_token = UmengRegistrar.getRegistrationId(this);
    	Log.e("","momo++"+device_token);

        GooglePay.init(this);
		// Initialize the Facebook SDK
		FacebookSdk.sdkInitialize(this);

		// fb login callback
		mCallbackManager = CallbackManager.Factory.create();
		// Registered here so that results routed through mCallbackManager in onActivityResult
		// reach this listener.
		LoginManager.getInstance().registerCallback(mCallbackManager,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
                    Log.e("GameActivity", "facebook login success");

					// Takes the user ID and token from the access token the SDK now holds as
					// current.
					final String facebook_id = AccessToken.getCurrentAccessToken().getUserId();
					String accessToken = AccessToken.getCurrentAccessToken().getToken();

					// The value 1 matches Login.TYPE_FACEBOOK; the Lua handle is released after
					// this one call.
					Login.callBack2Lua(m_callback, 1, facebook_id, accessToken);
				}
				// Cancel and error only log; the saved Lua handle is not called on these paths.
				@Override
				public void onCancel() {
					Log.i("GameActivity", "facebook login cancel");
				}
				@Override
				public void onError(FacebookException exception) {
					Log.e("GameActivity", exception.getMessage());
					exception.printStackTrace();
				}
			});
        // Conversion and attribution data are only logged under LOG_TAG; nothing is passed on to
        // Lua.
        AppsFlyerLib.registerConversionListener(this, new AppsFlyerConversionListener() {
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                DebugLogQueue.getInstance().push("\nGot conversion data from server");
                for (String attrName : conversionData.keySet()) {
                    android.util.Log.d(LOG_TAG, "attribute: " + attrName + " = " +conversionData.get(attrName));
                }
            }

            public void onInstallConversionFailure(String errorMessage) {
                android.util.Log.d(LOG_TAG, "error getting conversion data: " + errorMessage);
            }

            public void onAppOpenAttribution(Map<String, String> attributionData) {
                printMap(attributionData);
            }

            public void onAttributionFailure(String errorMessage) {
                android.util.Log.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
            }
            private void printMap(Map<String,String> map) {
                for(String key : map.keySet())
                    android.util.Log.d(LOG_TAG,key +"="+map.get(key));
            }
        });

	}

	//UMeng feedback
	public static void HelpFeedback(){
		FeedbackAgent fb = new FeedbackAgent(sInstance);
		fb.startFeedbackActivity();

	}
	/**
	 * Only the value 3 enables push; any other value, including 0 or 1, disables it.
	 */
	public static void PushInfo(int iswork){
		if(iswork==3){
			mPushAgent.enable();
		}else{
			mPushAgent.disable();
		}
	}
	//facebook_
	private CallbackManager mCallbackManager;


	/**
	 * Stores the Lua handle in a static field and moves the login onto the UI thread, whatever
	 * thread the caller is on.
	 */
	public static void login(int callback){
		m_callback = callback;

		sInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				sInstance.FBLogin();
			}
		});
	}
	public void FBLogin(){
		// Clears any current session first, so each call starts a new login that asks only for the
		// two read permissions.
		LoginManager.getInstance().logOut();
		// Login
		LoginManager.getInstance().logInWithReadPermissions(this,Arrays.asList("public_profile", "user_friends"));
	}


	/**
	 * Returns an empty string when no token is stored, otherwise a JSON object such as
	 * {"userId":"...","token":"..."}.
	 */
	public static String FBGetCurrentAccessToken()
	{
		AccessToken current_token =  AccessToken.getCurrentAccessToken();
		if (current_token == null)
		{
			return "";
		}

		JSONObject ret = new JSONObject();
		try
		{
			ret.put("userId", current_token.getUserId());
			ret.put("token", current_token.getToken());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return ret.toString();
	}

	public static GameActivity getInstance() {
		return sInstance;
	}

	/**
	 * Creates one WebView on first use and hands that same instance to every caller until
	 * onDestroy destroys it and clears the field.
	 */
	public static WebView getWebView()
	{
		if (m_webView == null) {
			m_webView = new WebView(sInstance);
		}
		return m_webView;
	}

@Override
protected void onResume()
{
	super.onResume();
	UMGameAgent.onResume(this);
	AppEventsLogger.activateApp(this);
}
//facebook_, google_pay and facebook on activity
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	// The billing helper sees the result first; only when the helper is absent or declines the
	// request code does the result reach super and the Facebook callback manager.
	if (GooglePay.mHelper == null || !GooglePay.mHelper.handleActivityResult(requestCode, resultCode, data))  {
		super.onActivityResult(requestCode, resultCode, data);
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
	@Override
	public void onPause()
	{
		super.onPause();
		UMGameAgent.onPause(this);
		AppEventsLogger.deactivateApp(this);
	}


	public void onDestroy()
	{
		super.onDestroy();
		// Setting the helper to null after dispose makes onActivityResult skip it.
		if (GooglePay.mHelper != null) {GooglePay.mHelper.dispose(); GooglePay.mHelper = null;}
		
		if(m_webView != null)
		{
			m_webView.destroy();
			m_webView = null;
		}
	}

	/**
	 * Maps the first five digits of the IMSI to code 1, 2 or 3; for example "51011..." gives 2. An
	 * empty or unmatched IMSI gives 0, and two prefix families map to the same codes.
	 */
	public static int checkOperator()
	{
		String imsi = GetIMSI();
		// GetIMSI never returns null, so an IMSI that cannot be read reaches return 0 as an empty
		// string.
		if(null != imsi){
			if(imsi.startsWith("51010"))
			{
				return 1;
			}
			if(imsi.startsWith("51011"))
			{
				return 2;
			}
			if(imsi.startsWith("51021"))
			{
				return 3;
			}

			if(imsi.startsWith("46000"))
			{
				return 1;
			}
			//判断中国联通
			if(imsi.startsWith("46001"))
			{
				return 2;
			}
			if(imsi.startsWith("46002"))
			{
				return 3;
			}

		}
		return 0;
	}
	
	public static String GetIMSI()
	{
		String imsi = "";
		// getSubscriberId can throw when the phone-state permission is missing; the exception is
		// logged and the empty default is kept.
		try {
			imsi = s_tm.getSubscriberId();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(null == imsi){
			imsi = "";
		}
		return imsi;
	}
}
