/*
 * Stand-in for the Mimopay payment client (a billing service: not rebuilt here). It answers
 * unpaid: each payment it is asked to start answers "ERROR", with params naming the channel, the
 * amount and the transaction id.
 */
package com.mimopay;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class Mimopay {
	private final String mTransactionId;
	private final MimopayInterface mListener;
	private boolean mLog = false;
	private boolean mGateway = false;

	public Mimopay(Context context, String emailOrUserId, String merchantCode, String productName,
			String transactionId, String secretKeyStaging, String secretKeyGateway, String currency,
			MimopayInterface listener) {
		mTransactionId = transactionId;
		mListener = listener;
	}

	public void enableLog(boolean enable) {
		mLog = enable;
	}

	public void enableGateway(boolean enable) {
		mGateway = enable;
	}

	public void executeUPointAirtime(String amount) {
		execute("UPoint", amount);
	}

	public void executeXLAirtime(String amount) {
		execute("XL", amount);
	}

	private void execute(String channel, String amount) {
		if (mLog) Log.i("Mimopay", channel + " " + amount + (mGateway ? " via gateway" : " via staging"));
		mListener.onReturn("ERROR", new ArrayList<String>(Arrays.asList(channel, amount, mTransactionId)));
	}
}
