package com.landalia;

/** What a CommWebView reports while it loads its page. */
public class WebViewCallback {

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onError(int code, String error, String failingUrl) {
    }

    public void onPageFinished() {
    }
}
