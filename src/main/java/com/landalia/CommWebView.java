/*
 * Wraps a WebView and a full-size TextView error overlay in a FrameLayout, and forwards page
 * start, progress, error and finish events to a WebViewCallback. The caller sets the URL with
 * setCurWebUrl, then startCallback installs the callback and loads it; refresh reloads the same
 * URL, also when the error view is tapped. The overlay is shown on a load error only when the
 * net-error config is DEFAULT_BUTTON, and hidden again when a page starts or a refresh begins.
 * onDestroy detaches and destroys the WebView, after which it must not be used.
 */
package com.landalia;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yyp2p.R;

/** A WebView with a network-error view; reports loading and progress to a WebViewCallback. */
public class CommWebView extends FrameLayout {

    /** What the network-error view offers. */
    public enum NetErrorConfig {
        /** a button that loads the page again */
        DEFAULT_BUTTON
    }

    private final WebView webView;
    private final TextView errorView;
    private NetErrorConfig netErrorConfig;
    /**
     * Starts as a base WebViewCallback whose methods do nothing, so events before startCallback
     * are dropped instead of hitting null.
     */
    private WebViewCallback callback = new WebViewCallback();
    private String curWebUrl;

    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // The client's callbacks use errorView, which is assigned further down; loads start only
        // from refresh, after construction, so it is set by then.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
                callback.onStart();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // With no config set (null) the error view stays hidden and the error only reaches
                // the callback.
                if (netErrorConfig == NetErrorConfig.DEFAULT_BUTTON) {
                    errorView.setVisibility(View.VISIBLE);
                }
                callback.onError(errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onPageFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.onProgress(newProgress);
            }
        });
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        errorView = new TextView(context);
        errorView.setText(R.string.web_load_failed);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundResource(R.color.white);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Added after the WebView so it is drawn on top and covers the page while visible.
        addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setNetErrorConfig(NetErrorConfig config) {
        netErrorConfig = config;
    }

    /**
     * Returns this so the URL can be set and startCallback called in one chain.
     */
    public CommWebView setCurWebUrl(String url) {
        curWebUrl = url;
        return this;
    }

    /** Reports to callback from now on and loads the current URL. */
    public void startCallback(WebViewCallback callback) {
        this.callback = callback;
        refresh();
    }

    /** Loads the current URL again, hiding the error view. */
    public void refresh() {
        errorView.setVisibility(View.GONE);
        webView.loadUrl(curWebUrl);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public String getWebTitle() {
        return webView.getTitle();
    }

    public WebView getWebview() {
        return webView;
    }

    public void onDestroy() {
        removeView(webView);
        webView.destroy();
    }
}
