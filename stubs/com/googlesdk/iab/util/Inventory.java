/*
 * Stand-in for the Google Play billing helper's inventory (a billing service: not rebuilt here).
 * It answers unpaid: nothing here fills it, so it owns nothing.
 */
package com.googlesdk.iab.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
