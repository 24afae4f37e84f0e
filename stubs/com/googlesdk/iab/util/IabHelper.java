/*
 * Stand-in for the Google Play in-app billing helper (a billing service: not rebuilt here). It
 * answers unpaid: setup succeeds, the inventory owns nothing, and a purchase is paid only when
 * the Play purchase screen, absent here, answers OK with purchase data. Async answers are posted
 * to the main looper.
 */
package com.googlesdk.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.json.JSONException;

/**
 * Answers as a device with nothing bought: setup always succeeds without binding to the billing
 * service, inventory queries return an empty inventory, and no call checks setup or a running
 * async operation, whereas Google's Play billing sample helper throws in that case. The
 * constructor ignores its context and public key, so a purchase is accepted from the screen's
 * extras without the signature check the real helper makes.
 */
public class IabHelper {
	public static final String TAG = "IabHelper";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String ITEM_ID = "ITEM_ID";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private boolean mSetupDone = false;
	private boolean mAsyncInProgress = false;
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public boolean isSetupDone() {
		return mSetupDone;
	}

	public boolean isAsyncInProgress() {
		return mAsyncInProgress;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		mAsyncInProgress = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAsyncInProgress = false;
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mAsyncInProgress = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAsyncInProgress = false;
				listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (mDebugLog) Log.d(TAG, "Purchase screen for " + sku);
		mAsyncInProgress = true;
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(ITEM_ID, sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		mAsyncInProgress = false;
		int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		IabResult result = new IabResult(response, "Problem purchasing item.");
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (response == BILLING_RESPONSE_RESULT_OK) {
			String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
			try {
				if (purchaseData == null) throw new JSONException("no purchase data");
				purchase = new Purchase(purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data: " + e.getMessage());
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void dispose() {
		mSetupDone = false;
		mPurchaseListener = null;
	}
}
