/*
 * Shows one of four pages in a WebView, picked by an int type from the launching intent. The pages
 * are the user agreement, the privacy policy, the connection help page (a bundled asset) and the
 * FAQ. initData sets up the web settings, then builds the title and the URL from the type and the
 * app language, and loads the page. A WebViewClient hides the progress bar when loading finishes,
 * shows a reload layout on main-frame errors and hides it again when a new load starts. Tapping
 * the reload layout loads the same URL again.
 */
package com.vallelia.hama.module.bind;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.util.LanguageUtil;

/**
 * you can load asset/web page as you need
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key written by startActivity and read in initTypeAndTitle.
     */
    private static final String TYPE_KEY = "type";
    private static final String BASE_LOCAL_URL = "file:///android_asset/";
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.web_view)
    WebView mWebView;

    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    private WebViewActivity activity;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;
    private Resources res;

    /**
     * Template for the pages on the app server (the setting AbstractHttpManager.BASE_URL). %s is
     * the page classify and %d is the language code, e.g. "problem_3.html". initUrl replaces url with the formatted result.
     */
    private String url = AbstractHttpManager.BASE_URL + "app/%s_%d.html";

    /**
     * Same name pattern as url but points into the app's assets; it is used only for type 3.
     */
    private String local_Url = BASE_LOCAL_URL + "%s_%d.html";
    private int mType;
    private String mClassify;
    /**
     * Fixed privacy page used for type 2 whatever the language.
     */
    private String CLIENT_CUSTOM_POLICY = AbstractHttpManager.BASE_URL + "impressum/datenschutzerklaerung";
    /**
     * Posts the delayed progress-bar hide; onPageFinished and onDestroy clear its pending
     * callbacks.
     */
    private Handler webViewHandler=new Handler();



    /**
     * jump activity
     *
     * @param activity context
     * @param type     which page
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(TYPE_KEY, type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // enable javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        // Online, pages are always fetched fresh; offline, cached content is used when present.
        if (NetUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //init common title_bar
        CommonTitleBarUtil.setTitleLayoutAllBackground(activity, res.getDrawable(R.drawable.scan_device_bg));
        String title = initTypeAndTitle();
        CommonTitleBarUtil.addTitleLeftAndMid(activity, 0, title, null);
        initUrl();
        progressbar.setVisibility(View.VISIBLE);

        // When online, the progress bar is hidden after 6.5 s even if the page has not finished.
        // Offline, it stays visible until onPageFinished.
        if (NetUtils.isConnected()) {
            webViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressbar.setVisibility(View.GONE);
                }
            },6500);
        }

        mWebView.loadUrl(url);
        initEvent();

    }

    @Nullable
    private String initTypeAndTitle() {
        Intent intent = getIntent();
        // A missing extra defaults to type 1. For type 1 the title comes from the
        // "agreement_title" extra. Any type outside 1–4 leaves the title "" and mClassify null.
        mType = intent.getIntExtra(TYPE_KEY, 1);
        String title = "";
        switch (mType) {
            case 1:
                title = intent.getStringExtra("agreement_title");
                mClassify = "userAgreement";
                break;
            case 2:
                title = res.getString(R.string.privacy_policy2);
                mClassify = "privacyPolicy";
                break;
            case 3:
                title = res.getString(R.string.help);
                mClassify = "connectProblem";
                break;
            case 4:
                title = res.getString(R.string.mine_faq);
                mClassify = "problem";
                break;
            default:
                break;
        }
        return title;
    }

    private void initUrl() {
        int code = LanguageUtil.getLanguageCode();
        if (3 == mType) {
            // Type 3 keeps language codes 0–2, 15 and 16 and maps every other code to 2. For
            // example, code 7 loads connectProblem_2.html from the assets.
            if (code > 2 && code != 15 && code != 16) {
                code = 2;
            }
            url = String.format(local_Url, mClassify, code);
        } else if (4 == mType) {
            // The FAQ uses the language code unchanged.
            url = String.format(url, mClassify, code);
        } else if (mType == 2) {
            url = CLIENT_CUSTOM_POLICY;
        } else {
            // Types 1 and any unknown type map codes above 16 to 2. For example, code 20 gives
            // userAgreement_2.html.
            if (code > 16) {
                code = 2;//fall back to the default page for unknown language codes
            }
            url = String.format(url, mClassify, code);
        }
    }

    public void initEvent() {
        mLayoutReload.setOnClickListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Skips UI work for callbacks that arrive after the activity has been destroyed.
                if (isDestroyed()) return;
                // A new load hides the reload layout left over from an earlier error.
                mLayoutReload.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isDestroyed()) return;
                // Cancels the pending 6.5 s hide, since the page has already finished.
                webViewHandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (isDestroyed()) return;
                // Only a failure of the main page shows the reload layout; failed sub-resources
                // are ignored.
                if (request.isForMainFrame() && mLayoutReload != null) {
                    mLayoutReload.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isDestroyed()) return;
                // On API 23 and above, the request-based overload handles errors, so this one
                // returns to avoid handling them twice.
                if (Build.VERSION.SDK_INT >= 23) return;
                mLayoutReload.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending progress-bar hide so it does not run after destroy.
        webViewHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View v) {
        // Only the reload layout is registered with this listener, so any click retries the
        // current URL.
        mWebView.loadUrl(url);
    }
}
