/*
 * Gives the Lua side a set of static entry points through the Cocos2d-x bridge. These cover
 * registration info as JSON, network type, storage paths and free space, login, payment,
 * brightness and push dispatch, APK install, vibration, language and analytics events. Most
 * methods hand straight off to GameActivity or SDK classes. Of the methods that take an int Lua
 * callback, getOperators calls it once with a JSON string and releases it, while the others pass
 * it on. Most failures are printed and turned into an empty or zero result.
 */
package com.altetix.pokertime.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.altetix.pokertime.GameActivity;
import com.altetix.pokertime.PhoneLighten;
import com.altetix.pokertime.SDK.GooglePay;
import com.altetix.pokertime.SDK.Login;
import com.altetix.pokertime.SDK.PubInterface;
import com.altetix.pokertime.SDK.UrlPay;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	
	/**
	 * Returns a JSON string with a nested version object (appVersion, commVersion) plus timezone,
	 * deviceId, deviceInfo, osInfo, netInfo, extra and afUid; if the package lookup throws,
	 * appVersion stays "" and commVersion stays 0.
	 */
	public static String getRegInfo() {
		JSONObject info = new JSONObject();
		JSONObject version = new JSONObject();
		String appVersion = "";
		int commVersion = 0;
		ApplicationInfo aInfo = null;
		Context context = GameActivity.getContext();
		PackageManager pm = context.getPackageManager();
		try {
			// GET_META_DATA is required so that aInfo.metaData holds the manifest meta-data read
			// for "extra" below.
			aInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			appVersion = pi.versionName;
			commVersion = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		TimeZone aTimeZone = TimeZone.getDefault();
		// The raw offset in milliseconds becomes whole hours truncated toward zero, ignoring
		// daylight saving: 19,800,000 ms (+5:30) gives 5, and -12,600,000 ms (-3:30) gives -3.
		int timezone = aTimeZone.getRawOffset()/1000/60/60;
		String deviceId = telephonyManager.getDeviceId();
		String deviceInfo = Build.MODEL;
		int osInfo = android.os.Build.VERSION.SDK_INT;
		String netInfo = getNetName();
		// Bundle.getString returns null for a missing EXTRA key, and JSONObject.put with a null
		// value then leaves "extra" out of the output.
		String extra = aInfo.metaData.getString("EXTRA");
		String AppsFlyerUID = PubInterface.getAppsFlyerUID();
		try {
			version.put("appVersion", appVersion);
			version.put("commVersion", commVersion);
			info.put("version", version);
			info.put("timezone", timezone);
			info.put("deviceId", deviceId);
			info.put("deviceInfo", deviceInfo);
			info.put("osInfo", osInfo);
			info.put("netInfo", netInfo);
			info.put("extra", extra);
			info.put("afUid", AppsFlyerUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}
    
	/**
	 * Maps the active network as follows: none gives "", Wi-Fi gives "wifi", mobile is classed by
	 * subtype as "2G", "3G" or "4G", and any other network type gives "unknown".
	 */
	private static String getNetName() {
		ConnectivityManager connectMgr = (ConnectivityManager) GameActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		String netName = "";
		if (info == null) {
			netName = "";
		}
		else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			netName = "wifi";
		}
		else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Any subtype not listed reports "unknown".
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:netName = "2G";break;

			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
		    case TelephonyManager.NETWORK_TYPE_EHRPD: 
		    case TelephonyManager.NETWORK_TYPE_HSPAP:netName = "3G";break;
		    case TelephonyManager.NETWORK_TYPE_LTE:netName = "4G";break;
			default: netName = "unknown";
			break;
			}
		}
		else {
			netName = "unknown";
		}
		return netName;
	}
	
	public static void getAccountInfo(int loginType, String data, String token, int callback) {
		Login.getInstance().getAccountInfo(loginType, data, token, callback);
	}

	public static String FBGetCurrentAccessToken(){
		return GameActivity.FBGetCurrentAccessToken();
	}
	
	/**
	 * Type 3 goes to GooglePay together with the Lua callback; every other type goes to UrlPay,
	 * which receives no callback.
	 */
	public static void getPayInfo(int type, String data, int callback) {
		Log.d("-------aaaaaaa", "---"+type);
		if(3==type){
		    GooglePay.GooPay(callback,data);
		}else{
			UrlPay.PayCallback(type,data);
		}
	}
	
	/**
	 * Selects by type: 1 passes the callback to PhoneLighten.getPhoneLighten, 2 passes data to
	 * setPhoneLighten, and any other value hands type to GameActivity.PushInfo, with data and
	 * callback ignored.
	 */
	public static void getPhoneLighten(int type, int data, int callback) {
		if (type == 1) {
			PhoneLighten.getPhoneLighten(callback);
		}
		else if (type == 2) {
			PhoneLighten.setPhoneLighten(data);
		} else {
			GameActivity.PushInfo(type);
		}
	}
	
	public static void getHelp() {
		GameActivity.HelpFeedback();
	}
	
	/**
	 * Calls cb exactly once with a JSON string such as {"sim1":...} and then releases it, so the
	 * Lua handle is spent after this call; if put throws, "{}" is still delivered.
	 */
	public static void getOperators(int cb) {
		JSONObject info = new JSONObject();
		try {
			info.put("sim1", GameActivity.checkOperator());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cb, info.toString());
		Cocos2dxLuaJavaBridge.releaseLuaFunction(cb);
	}
	
	public static void AppFlyerData(String eventName, String param, String lua_callbackHandle) {
		PubInterface.trackEvent(eventName, param);
	}
	
	public static void installApk(String filePath) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI paired with the package-archive MIME type opens the system installer, and the
		// NEW_TASK flag lets startActivity run from a context that may not be an Activity.
		intent.setDataAndType(Uri.parse("file://"+filePath), "application/vnd.android.package-archive");
		Log.d("", "before install apk at java, " + Uri.parse("file://"+filePath).toString());

		Context context = GameActivity.getContext();
		context.startActivity(intent);
	}
	
	public static void playVibrate(int milliseconds) {
		Context context = GameActivity.getContext();
		Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		// milliseconds is the vibration length, for example 200 gives a fifth of a second.
		vib.vibrate(milliseconds);
	}
	
	

	/**
     * 获取语言
     */
    public static String SysLanguage() {
        // Gives the language code of the default locale, for example "en"; the null check
        // guarantees a string is always returned.
        String language =  Locale.getDefault().getLanguage();
        if (language == null) {
            language = "";
        }
        return language;
    }
    
    public static void setCustomerUId(String uid) {
    	PubInterface.setCustomerUId(uid);
    }
    
    /**
     * @Title: externalStorageExists
     * @Description: 外部存储设备是否存在: 
     * 外部存储器可以移除(一般指sd卡), 也可以是内置不可移除的存储介质
     * @return: boolean true 表示 存在; false 表示不存在
     */
    public static boolean externalStorageExists () {
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    /**
     * @Title: refreshAvailableExternalStorage
     * @Description: 计算外部存储器的可用空间大小[返回单位为byte]
     */
    public static long refreshAvailableExternalStorage () {
        long availableExternalStorageSize =  0;
        try {
            // Returns 0 when storage is not mounted or when StatFs throws.
            if (Utils.externalStorageExists()) {
                File pathFile = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(pathFile.getPath());
                @SuppressWarnings("deprecation")
				int blockCount = statFs.getAvailableBlocks();
                int blockSize = statFs.getBlockSize();
                // Multiplied in long to avoid int overflow. For example, 1,000,000 blocks × 4096
                // bytes = 4,096,000,000, which is above Integer.MAX_VALUE.
                availableExternalStorageSize  =  (long)blockCount *  blockSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableExternalStorageSize;
    }
    
    /**
     * @Title: getAndroidPath
     * @Description: 根据 type 提供的类型值, 返回特定的Android平台路径信息. 
     */
    public static String getAndroidPath (int type) {
        // Type 1 to 6 selects a path, and any other type returns ""; types 4 to 6 also return ""
        // when external storage is not mounted.
        String value = "";

        try {
            // APK的级别 
            if (type == 1) {
                value = GameActivity.getContext().getPackageResourcePath();
            }
            // 内置存储区域
            else if (type == 2) {
                value = GameActivity.getInstance().getFilesDir().getAbsolutePath();
            }
            // 内置Cache存储区域
            else if (type == 3) {
                value = GameActivity.getInstance().getCacheDir().getAbsolutePath();
            }
            // 外存的顶层
            else if (type == 4) {
                if (Utils.externalStorageExists()) {
                    value = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }
            // 外置存储区域
            else if (type == 5) {
                if (Utils.externalStorageExists()) {
                    value = GameActivity.getContext().getExternalFilesDir(null).getAbsolutePath();
                }
            }
            // 外存中的Cache存储 区域
            else if (type == 6) {
                if (Utils.externalStorageExists()) {
                    value = GameActivity.getContext().getExternalCacheDir().getAbsolutePath();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null result from getExternalFilesDir, makes the method
            // return "".
            e.printStackTrace();
            try {
                value = "";
            } catch (Exception ex) {
            }
        }
        return value;
    }
	/**
	 * Pairs with umengPageEnd, called with the same page name.
	 */
	public static void umengPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}
	
	public static void umengPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}
	
	/**
	 * param must be a JSON object string, and every value is flattened with String.valueOf, so
	 * {"level":3,"win":true} becomes level="3" and win="true". An empty param sends the event with
	 * no attributes, and malformed JSON prints the error without sending anything.
	 */
	public static void umengTrackEvent(String eventName, String param) {
		if (param.length() > 0) {
			try {
				Map<String,String> eventValue = new HashMap<String, String>();
				JSONObject jsonValue = new JSONObject(param);
				Iterator<String> iterator = jsonValue.keys();
				while (iterator.hasNext()) {
					String key = String.valueOf(iterator.next());
					String value = String.valueOf(jsonValue.get(key));
					eventValue.put(key, value);
				}
				MobclickAgent.onEvent(GameActivity.getContext(), eventName, eventValue);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		} else {
			MobclickAgent.onEvent(GameActivity.getContext(), eventName); 
		}
	}
	
	public static void umengTrackPay(int payCurrency, int coins, int payChannel) {
		UMGameAgent.pay(payCurrency, coins, payChannel);
	}
	
	public static void setGLRenderMode(int mode) {
		// The mode is passed unchanged to GLSurfaceView.setRenderMode, where 0 means
		// RENDERMODE_WHEN_DIRTY and 1 means RENDERMODE_CONTINUOUSLY.
		GameActivity.getInstance().getGLSurfaceView().setRenderMode(mode);
	}
}
