/*
 * Shows a payment page in the shared game WebView, with the same setup and teardown as the login
 * screen but without a JavaScript bridge or script callback. PayCallback records the payment type
 * and posts LoadURL to the UI thread. LoadURL clears cookies, attaches the WebView and a square
 * close button, and installs a client that loads every link inside the WebView. The payment type
 * decides which started URL closes the page on its own; otherwise only the close button or the
 * Back key calls CloseCallBack.
 */
package com.altetix.pokertime.SDK;

import android.graphics.Bitmap;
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

public class UrlPay {
    /**
     * Payment type of the latest PayCallback; onPageStarted reads it, and only 2 and 4 have an
     * automatic close URL.
     */
    static int m_payType = 0;
    static Button m_btnClose = null;
    public static void PayCallback(int type, final String Url)
    {
        m_payType = type;
        GameActivity activity = GameActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadURL(Url);
            }});
    }

    public static void LoadURL(String Url)
    {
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

        wvApp.loadUrl(Url);
        // Attach only once, since a WebView that already has a parent cannot be added again.
        if (wvApp.getParent() == null) {
            GameActivity activity = GameActivity.getInstance();
            activity.addContentView(wvApp, lp);
        }

        // Detach the previous session's close button so repeated loads leave one on screen.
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
                CloseCallBack();
            }
        });
        GameActivity activity = GameActivity.getInstance();
        // Screen height, truncated to int, is used for both sides of the button.
        int w = (int)GameActivity.m_height;
        LinearLayout.LayoutParams lp_close = new LinearLayout.LayoutParams(w, w);
        activity.addContentView(m_btnClose, lp_close);

        wvApp.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading each link in this same WebView keeps navigation in the overlay,
                        // so onPageStarted sees the finish URLs.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // close the pay page once the provider redirects to its finish page
                        if (url.equals("http://pay.gamevendor.example/unipin/close") && m_payType == 2)
                        {
                            // Type 2 closes only when the started URL equals its finish URL
                            // exactly; other URLs fall through to the type 4 check.
                            CloseCallBack();
                        }
                        else if (m_payType == 4)
                        {
                            // Type 4 matches by substring, so its finish URL followed by a query
                            // string still closes the page.
                            if (url.indexOf("http://pay.gamevendor.example/coda/complete") >= 0)
                            {
                                CloseCallBack();
                            }
                        }
                        super.onPageStarted(view, url, favicon);
                    }
                }
        );
        wvApp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean bret = false;
                // Only Back's key-down is consumed; key-ups and other keys return false and pass
                // on.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            bret = true;
                            CloseCallBack();
                            break;

                        default:
                            break;
                    }
                }
                return bret;
            }

        });


    }

    /**
     * Reports no result; parent checks let this run after the views are already detached, and
     * about:blank replaces the current page before removal.
     */
    public static void CloseCallBack()
    {
        WebView wvApp = GameActivity.getWebView();
        wvApp.loadUrl("about:blank");
        if (wvApp.getParent() != null)
            ((ViewGroup)wvApp.getParent()).removeView(wvApp);

        if (m_btnClose != null && m_btnClose.getParent() != null)
        {
            ((ViewGroup)m_btnClose.getParent()).removeView(m_btnClose);
        }
    }
}
