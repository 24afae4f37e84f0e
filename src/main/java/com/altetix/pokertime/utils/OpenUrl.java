/*
 * Shows a web page full-screen over the game with an "X" close button. OpenUrl posts the work to
 * the UI thread, and LoadURL clears cookies, configures the activity's shared WebView, attaches it
 * if it is detached and adds a fresh close button. CloseCallBack blanks the page and detaches both
 * views. The static button field keeps the current close button between calls, so a repeated open
 * can remove the old button before adding a new one. Links followed inside the page stay in the
 * WebView, and the back key closes it the same way the button does.
 */
package com.altetix.pokertime.utils;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altetix.pokertime.GameActivity;

public class OpenUrl{
	 static Button m_btnClose = null;
	 
	 /**
	  * Views may only be changed on the UI thread, so callers on other threads, such as the GL
	  * thread, go through this method rather than calling LoadURL directly.
	  */
	 public static void OpenUrl(final String Url){
		 GameActivity.getInstance().runOnUiThread(new Runnable(){
			 @Override
			 public void run() {
				 LoadURL(Url);
			 }
		 });
	 }
	 
	 static void LoadURL(final String URL) {

			// All cookies are removed on every open, so a page never starts with cookies left from
			// an earlier visit.
			CookieSyncManager.createInstance(GameActivity.getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
			
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			WebView webview = GameActivity.getWebView();
			try {
				WebSettings webSettings = webview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setAllowFileAccess(true);
				// The settings for cross-access from file URLs exist only from API 16, so older
				// versions keep their defaults.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					webSettings.setAllowFileAccessFromFileURLs(false);
					webSettings.setAllowUniversalAccessFromFileURLs(false);
				}
				webSettings.setBuiltInZoomControls(true);
				
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			webview.loadUrl(URL);
			// The WebView is added only when it has no parent; after CloseCallBack detaches it,
			// the next open adds it again.
			if(webview.getParent() == null) {
				GameActivity.getInstance().addContentView(webview, p);
			}
			// Removing the previous button keeps repeated opens from stacking several close
			// buttons.
			if(null != m_btnClose) {
				if(null != m_btnClose.getParent()) {
					((ViewGroup)m_btnClose.getParent()).removeView(m_btnClose);
				}
			}
			m_btnClose = new Button(GameActivity.getInstance());
			m_btnClose.setText("X");
			m_btnClose.setOnClickListener(new Button.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OpenUrl.CloseCallBack();
				}
			});
			
			// The button is a square whose side is GameActivity.m_height truncated to int, for
			// example 96.7 gives 96 by 96.
			int m = (int)GameActivity.m_height;
			p = new LinearLayout.LayoutParams(m, m);
			GameActivity.getInstance().addContentView(m_btnClose, p);
			
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webview.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the ACTION_DOWN of the back key is consumed; its ACTION_UP and all
					// other keys return false and pass on.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
				          if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				        	  OpenUrl.CloseCallBack();
				        	  return true;
				          }
				      }
				      return false;
				}
			});
		}
	 
	 public static void CloseCallBack() {
			WebView webview = GameActivity.getWebView();
			// The page is replaced with a blank one before the view is detached, so its content
			// does not stay loaded off screen.
			webview.loadUrl("about:blank");
			if(webview.getParent() != null) {
				((ViewGroup)webview.getParent()).removeView(webview);
			}
			
			// The null check covers a close that happens before any button was created.
			if(m_btnClose!=null &&  m_btnClose.getParent() != null) {
				((ViewGroup)m_btnClose.getParent()).removeView(m_btnClose);
			}
			
		}
}
