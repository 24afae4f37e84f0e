/*
 * Stand-in for the Umeng feedback screen (a feedback service: not rebuilt here): a plain field
 * to write feedback in.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText editText = new EditText(this);
		editText.setHint("Feedback");
		setContentView(editText);
	}
}
