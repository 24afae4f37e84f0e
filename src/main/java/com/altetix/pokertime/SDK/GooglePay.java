/*
 * Runs the in-app purchase flow through IabHelper and hands each consumed purchase to a Lua
 * callback. init creates the helper and starts setup; on success it queries owned items and
 * consumes any whose SKU is in skus. GooPay stores the Lua handle and launches a purchase, and a
 * successful purchase of a listed SKU is then consumed. A successful consumption sends the
 * purchase JSON and signature to the stored handle on the GL thread. Failures other than the
 * response codes that return quietly show an alert on m_activity.
 */
package com.altetix.pokertime.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.googlesdk.iab.util.IabHelper;
import com.googlesdk.iab.util.IabResult;
import com.googlesdk.iab.util.Inventory;
import com.googlesdk.iab.util.Purchase;
import com.altetix.pokertime.GameActivity;

import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
	// Debug tag, for logging
	static final String TAG = "TrivialDrive";

	// The helper object
	static public IabHelper mHelper;
	/* base64EncodedPublicKey is the app-specific public key
	 * from the Google Play developer console.
	 */

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	/**
	 * Lua handle from the latest GooPay call, used by callBack2Lua for every consumption,
	 * including consumptions started by the startup inventory query.
	 */
	static int _callback = 0;

	int mTank;

	static Activity m_activity = null;
	static public void init(Activity activ){
		m_activity = activ;
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// The helper is static so GameActivity can route activity results to it and dispose it in
		// onDestroy.
		mHelper = new IabHelper(m_activity, base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					if (result.getResponse() == 3){
						return;
					}
					else{
						complain("Problem setting up in-app billing: " + result);
						return;
					}

				}

				// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
				mHelper.queryInventoryAsync(false,null, mGotInventoryListener);
			}
		});
	}


	// Listener that's called when we finish querying the items and subscriptions we own
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.e("","momo++++++8");
			
			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			// Each listed SKU found in the inventory gets its own asynchronous consume call.
			for (int i = 0; i < skus.length; i++) {
				if(inventory.hasPurchase(skus[i])){

					mHelper.consumeAsync(inventory.getPurchase(skus[i]),mConsumeFinishedListener);
				}
			}
	
		}
	};
	
	 static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
         public void onConsumeFinished(Purchase purchase, IabResult result) {
             Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

             if (result.isSuccess()) {
                 // Only purchases of a listed SKU reach Lua; a consumed item with any other SKU is
                 // logged and goes no further.
                 for (int i = 0; i < skus.length; i++) {
                     if (purchase.getSku().equals(skus[i])){
                    	 Log.d(TAG, "cozily_________________________________1111111");
                         callBack2Lua(purchase.getOriginalJson(),purchase.getSignature());
                         break;
                     }
                 }

             }
             else {
                 complain("Error while consuming: " + result);
             }
         }
		};

	/**
	 * 21 product IDs, "1000" through "1020"; a SKU must be listed here to be consumed or reported.
	 */
	private static String[] skus = {"1000","1001","1002","1003","1004","1005","1006","1007","1008","1009","1010"
			,"1011","1012","1013","1014","1015","1016","1017","1018","1019","1020" };




	// Callback for when a purchase is finished
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				// A response of -1005 returns quietly; other failures show an alert.
				if(result.getResponse() == -1005){
					return;
				}
				
				complain("Error purchasing: " + result);
				return;
			}
			
			Log.d(TAG, "Purchase successful.");

			// A purchase of an unlisted SKU is neither consumed nor reported.
			for (int i = 0; i < skus.length; i++) {
				if (purchase.getSku().equals(skus[i])){
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					break;
				}
			}
		}
	};
	
	
	/**
	 * 
	 * @param callback 回调lua函数
	 * @param sku 商品id
	 * 
	 */
	static public void GooPay(int callback, String sku)
	{

		
		// Refuses while setup is unfinished or another async call is running; Lua gets no callback
		// in that case, and _callback keeps its old value.
		if (!mHelper.isSetupDone() || mHelper.isAsyncInProgress()) {
			Log.e("","GooglePay but not isSetupDone or isAsyncInProgress");
			return;
		}

		_callback = callback;

		mHelper.launchPurchaseFlow(m_activity, sku, RC_REQUEST,
		               mPurchaseFinishedListener );
	}
	static void complain(String message) {
		Log.e("","momo++++++8");
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert(message);
	}

	static void alert(String message) {
		Log.e("","momo++++++10");
		// Shows a dialog whose single OK button only dismisses it.
		AlertDialog.Builder bld = new AlertDialog.Builder(m_activity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	private void showMessage(String title, String message){
		Log.e("","momo++++++11");
		new AlertDialog.Builder(m_activity).setTitle(title).setMessage(message).setPositiveButton("\u0237\ufffd\ufffd", null).show();
	}

	public static void callBack2Lua(final String Original,final String Signature)
	{
		GameActivity.getInstance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				JSONObject info = new JSONObject();
				try {
					info.put("productInfo", Original);
					// The base64 signature is URL-encoded, so +, / and = become %2B, %2F and %3D;
					// productInfo carries the purchase JSON unchanged.
					info.put("productSign", URLEncoder.encode(Signature, "utf-8"));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d(TAG, _callback + "cozily_________________________");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_callback, info.toString());
				// The handle is released after this call, so each handle stored by GooPay serves
				// one result.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(_callback);
			}
		});
	}

}
