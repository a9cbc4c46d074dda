/*
 * Shows one web page in a newly built web view inside a pull-to-refresh container. onCreate sets
 * up the toolbar and the refresh controller, then loadPage creates and configures the view,
 * attaches a JavaScript bridge and loads the URL carried in the "snow_x_data" extra. Page progress
 * hides the refresh spinner, and pulling to refresh clears the footer states and reloads. Closing
 * through the toolbar icon, or through back once web history is used up, finishes the activity,
 * first reopening MainActivity when "key_go_main" is true.
 */
package com.elmetra.snowx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;

import unnamed.ArticleFragmentHost;
import unnamed.BackHandlingActivity;
import unnamed.BrowserData;
import unnamed.ClientInfoBridge;
import unnamed.CustomViewChromeClient;
import unnamed.FooterStateController;
import unnamed.Logger;
import unnamed.ViewHelper;
import unnamed.WebViewConfigurator;
import unnamed.ZhihuWebView;

public class WebActivity extends BackHandlingActivity implements ArticleFragmentHost, RecyclerRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout mSwipeRefreshLayout;

    ZhihuWebView webView;
    @BindView(R.id.webContainer)
    FrameLayout webContainer;

    FooterStateController webHelper;

    ClientInfoBridge jsBridge = new ClientInfoBridge();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle("");
        mToolBar.setNavigationIcon(R.drawable.icon_close);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean backToMain = getIntent().getBooleanExtra("key_go_main", false);
                if (backToMain) {
                    Intent intent = new Intent(WebActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        // Built only if absent, wrapping the bound refresh layout.
        if (webHelper == null)
            webHelper = new FooterStateController(this, mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // onCreate already runs on the UI thread, so runOnUiThread executes loadPage at once
        // rather than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadPage(savedInstanceState);
            }
        });
    }

    private void loadPage(Bundle savedInstanceState) {
        // The spinner shows right away and is hidden by the chrome client below once progress
        // passes 80.
        mSwipeRefreshLayout.setRefreshing(true);

        // Called only from onCreate, where webView is still null, so a new view is built each
        // time, using the application context rather than the activity.
        if (savedInstanceState == null || webView == null) {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            webView = new ZhihuWebView(SnowXApp.getContext());
            webContainer.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webContainer.addView(webView, lp);
        }

        // Exposed to page scripts under the name "android"; it is added before loadUrl below, so
        // the first page load can see it.
        webView.addJavascriptInterface(jsBridge, "android");

        WebViewConfigurator.configureWebView(webView);


        CustomViewChromeClient chromeClient = new CustomViewChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Example: at 81 percent the spinner stops; at 80 it keeps running.
                if (progress > 80 && mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        };


        webView.setWebChromeClient(chromeClient);
        ViewHelper.disableEdgeEffects(webView);

        BrowserData snowXData = getIntent().getParcelableExtra("snow_x_data");
        Logger.warn(String.valueOf(snowXData));
        // Nothing is loaded when the extra is missing or invalid.
        if (snowXData != null && snowXData.isValid())
            webView.loadUrl(snowXData.url);
    }

    private void resetLoadState() {
        webHelper.hideError();
        webHelper.clearState();
        webHelper.hideEmpty();
        webHelper.hideFooter();
    }

    @Override
    protected void onResume() {
        // The view resumes before the activity does and pauses after it.
        if (webView != null)
            webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }


    @Override
    protected void onDestroy() {
        // The view is detached from its container before it is destroyed.
        if (webContainer != null)
            webContainer.removeAllViews();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean shouldInterceptBack() {

        // Back first steps through the page history; only when none is left does it close the
        // screen the way the toolbar icon does.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            final boolean backToMain = getIntent().getBooleanExtra("key_go_main", false);
            if (backToMain) {
                Intent intent = new Intent(WebActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }

        return true;
    }

    @Override
    public void showMore(View anchor) {


    }

    @Override
    public void hideMore(View anchor) {

    }
    @Override
    public void onRefresh() {
        if (webView != null) {
            // Error, empty and footer states are cleared before reloading, so indicators from the
            // previous load are not left showing.
            resetLoadState();
            webView.reload();
        }
    }

    @Override
    public void onRefreshComplete() {
        mSwipeRefreshLayout.refreshComplete();
    }


    @Override
    public String getPageName() {
        return "网页浏览";
    }
}
