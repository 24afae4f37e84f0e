/*
 * Stand-in for the Umeng feedback agent (a feedback service: not rebuilt here): it opens a plain
 * feedback screen.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void sync() {
		Log.i("FeedbackAgent", "sync: no feedback server here, no replies");
	}

	public void startFeedbackActivity() {
		mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
	}
}
