/*
 * Shows a sign-in page in the shared game WebView and reports back through Login.callBackLuaTW.
 * TWlogin stores the callback id and hops to the UI thread, where LoadURL clears cookies, attaches
 * the WebView and a square close button, and installs a client that resets the JavaScript bridge
 * on every navigation. When the authorize page finishes, injected script hands the first <code>
 * element's HTML to the object registered as local_obj. The close button and the Back key both
 * tear the views down through CloseCallBack, then send an empty string with the stored id.
 */
package com.altetix.pokertime.SDK;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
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

public class TwitterLogin {
    /**
     * Callback id of the latest TWlogin call; a later call overwrites it, so only the most recent
     * login is notified on close.
     */
    static int m_callback = 0;
    static Button m_btnClose = null;

    public static void TWlogin(final String Url, int cb)
    {
        m_callback = cb;
        final GameActivity activity = GameActivity.getInstance();
        // View and WebView work must run on the UI thread, so the load is posted there instead of
        // running on the caller's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwitterLogin.LoadURL(Url);
            }});
    }

    public static void LoadURL(final String Url)
    {
        // Wiping all cookies first means each login starts with no earlier session.
        CookieSyncManager.createInstance(GameActivity.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WebView wvApp = GameActivity.getWebView();

        try{
            WebSettings mWSettings = wvApp.getSettings();
            mWSettings.setJavaScriptEnabled(true);
            mWSettings.setAllowFileAccess(true);
            mWSettings.setBuiltInZoomControls(true);
            mWSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The bridge is set before loadUrl so local_obj is already registered, or removed, when
        // the first page starts loading.
        updateBridge(wvApp, Url);
        wvApp.loadUrl(Url);
        // Attach only when detached, because adding a view that already has a parent throws
        // IllegalStateException.
        if (wvApp.getParent() == null) {
            GameActivity activity = GameActivity.getInstance();
            activity.addContentView(wvApp, lp);
        }

        // Any earlier close button is detached before a new one is made, so repeated calls leave
        // one on screen.
        if (m_btnClose != null && m_btnClose.getParent() != null)
        {
            ((ViewGroup)m_btnClose.getParent()).removeView(m_btnClose);
        }

        m_btnClose = new Button(GameActivity.getInstance());
        m_btnClose.setText("X");
        m_btnClose.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Views are removed before the callback, which gets an empty string as its result.
                CloseCallBack();
                Login.callBackLuaTW("", m_callback);
            }
        });
        GameActivity activity = GameActivity.getInstance();
        // The screen height, truncated to int, is used for both sides, giving a square button.
        int w = (int)GameActivity.m_height;
        LinearLayout.LayoutParams lp_close = new LinearLayout.LayoutParams(w, w);
        activity.addContentView(m_btnClose, lp_close);

        wvApp.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Each in-page link goes through updateBridge first, so leaving the https
                        // api host drops local_obj before the next page loads.
                        updateBridge(view, url);
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Only a URL equal to this string, with nothing appended, runs the script.
                        if (url.equals("https://api.twitter.com/oauth/authorize")) {
                            // when the page has loaded, pass the content of the first <code> element to local_obj
                            Log.e("TwitterLogin", "onPageFinished, load javascript");
                            view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('code')[0].innerHTML);");
                        }
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        if (url.equals("https://api.twitter.com/oauth/authorize")) {
                        }
                        // This also covers the first loadUrl call, which does not pass through
                        // shouldOverrideUrlLoading.
                        if (!isAuthorizeHost(url)) {
                            view.removeJavascriptInterface("local_obj");
                        }
                        super.onPageStarted(view, url, favicon);
                    }
                }
        );
        wvApp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean bret = false;
                // Only Back's key-down is handled and consumed; its key-up and every other key
                // return false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            bret = true;
                            CloseCallBack();
                            Login.callBackLuaTW("", m_callback);
                            break;

                        default:
                            break;
                    }
                }
                return bret;
            }

        });


    }

    private static boolean isAuthorizeHost(String url)
    {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && "api.twitter.com".equals(uri.getHost());
    }

    private static void updateBridge(WebView view, String url)
    {
        if (isAuthorizeHost(url)) {
            view.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        } else {
            view.removeJavascriptInterface("local_obj");
        }
    }

    /**
     * Parent checks let this run when the views are already detached; about:blank replaces the
     * current page before the WebView is removed.
     */
    public static void CloseCallBack()
    {
        WebView wvApp = GameActivity.getWebView();
        wvApp.removeJavascriptInterface("local_obj");
        wvApp.loadUrl("about:blank");
        if (wvApp.getParent() != null)
            ((ViewGroup)wvApp.getParent()).removeView(wvApp);

        if (m_btnClose != null && m_btnClose.getParent() != null)
        {
            ((ViewGroup)m_btnClose.getParent()).removeView(m_btnClose);
        }
    }
}
