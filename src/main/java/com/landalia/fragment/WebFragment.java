/*
 * Home-page tab that shows a web page in a CommWebView with a title bar, a progress bar and a back
 * button. onCreateView wires the views and then loads a language-dependent address, passing in a
 * callback that drives the progress bar and the title. The fragment's pause, resume and destroy
 * events are passed on to the web view. The back button either follows the web history or uses the
 * behaviour named by a BackOptioner.
 */
package com.landalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hdl.a.a_2;
import com.landalia.CommWebView;
import com.landalia.WebViewCallback;
import com.landalia.entity.BackOptioner;
import com.landalia.fragment.base.BaseHomePageFragment;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.yyp2p.R;

public class WebFragment extends BaseHomePageFragment {

    /**
     * Progress value reported when loading is complete; at this value the bar is hidden.
     */
    private static final int TOTAL_PROGRESS = 100;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private CommWebView webView;
    private String targetUrl = "";
    private Context mContext;
    private BackOptioner backOptioner;
    private TextView tvRight;
    private String titleText ="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        backOptioner = new BackOptioner();
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        initStatusBarColor();
        webView = (CommWebView) view.findViewById(R.id.cwv_webview);
        webView.setNetErrorConfig(CommWebView.NetErrorConfig.DEFAULT_BUTTON);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_load_progress);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvRight = (TextView) view.findViewById(R.id.tv_right);//标题栏右边文字
        ImageView ivBack = (ImageView) view.findViewById(R.id.back_btn);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does nothing when the web view has no history. Otherwise a non-empty back
                // way from backOptioner takes priority over a plain goBack.
                if (webView.canGoBack()) {
                    if (!TextUtils.isEmpty(backOptioner.getBackWay())) {
                        optionBack();
                    } else {
                        webView.goBack();
                    }
                }
            }
        });
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.discover_title));
        // When Utils.getyylanguage() returns "zh" the page is loaded without a suffix; any other
        // language gets the "_en" page.
        String language = "" + Utils.getyylanguage();
        String url = "http://discover.example/123_1" + ("zh".equals(language) ? "" : "_en") + ".html";
        webView.setCurWebUrl(url).startCallback(new WebViewCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                a_2.c("curProgress=" + progress);
                // The bar is shown again on every progress update, so a reload makes it reappear.
                if (null != webView) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    if (progress == TOTAL_PROGRESS) {
                        progressBar.setVisibility(View.GONE);
                        // The page's own title replaces the heading only when titleText is empty
                        // and the page reports a title.
                        if (TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(webView.getWebTitle())) {
                            tvTitle.setText(webView.getWebTitle());
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error, String failingUrl) {
                super.onError(code, error, failingUrl);
                a_2.a("" + code + "" + error + "" + failingUrl);
            }

            @Override
            public void onPageFinished() {
                super.onPageFinished();

            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the underlying WebView's processing while the fragment is paused; onResume
            // restarts it.
            webView.getWebview().onPause();
        }
    }

    /**
     * Called only with a non-empty back way. "redirect" reloads targetUrl, "back" steps back in
     * the history, and any other value does nothing.
     */
    private void optionBack() {
        switch (backOptioner.getBackWay()) {
            case "redirect":
                webView.setCurWebUrl(targetUrl);
                webView.refresh();
                break;
            case "back":
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.getWebview().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
        }

    }

    private void initStatusBarColor() {
        // Only applied on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Utils.setStatusColor(getActivity(), R.color.white);
        }
    }

    @Override
    public void onViewHide() {
    }

    @Override
    public void onViewShow() {
        // Re-applied each time the tab is shown, because initView otherwise sets it only when the
        // view is created.
        initStatusBarColor();
    }

    public void showMsg(final String msg) {
        T.showShort(mContext, msg);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private void openView(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    interface OnClickOkOrCancelBtnListener {
        void onOk();

        void onCancel();
    }
}
