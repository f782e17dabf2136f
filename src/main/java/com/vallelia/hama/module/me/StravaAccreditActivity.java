/*
 * Loads StravaModel.URL_STRAVA in a WebView and watches its navigations. A redirect to
 * StravaModel.BROWSER_REDIRECT_URI is handed to StravaModel.getStravaCode with this activity as
 * listener. The result comes back through accreditSuccess or accreditFailed.
 */
package com.vallelia.hama.module.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.strava.StravaModel;

/**
 * Strava authorisation: Strava's sign-in page in a WebView; its redirect to the app's scheme
 * carries the code, which StravaModel trades for the tokens.
 */
public class StravaAccreditActivity extends BaseActivity implements StravaModel.StravaAccreditListener {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_strava_accredit;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.strava);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(StravaModel.BROWSER_REDIRECT_URI)) {
                    StravaModel.getStravaCode(url, StravaAccreditActivity.this);
                    // Returning true keeps the WebView from loading the redirect itself; every
                    // other URL loads as usual.
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(StravaModel.URL_STRAVA);
    }

    @Override
    public void accreditSuccess() {
        // Both callbacks post their work with runOnUiThread, so the listener may call them from
        // any thread. Success closes the screen; failure only shows a toast and leaves the page
        // open.
        runOnUiThread(() -> {
            showToast(R.string.strava_accredit_success);
            finish();
        });
    }

    @Override
    public void accreditFailed() {
        runOnUiThread(() -> showToast(R.string.strava_accredit_failed));
    }
}
