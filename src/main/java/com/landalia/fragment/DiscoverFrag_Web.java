/*
 * Shows a discovery web page in a WebView, choosing the Chinese or English page from the device
 * language, and lays a stepped progress image over it while the page loads. On each resume two
 * background threads run while resumed is true: one raises progress every 1.5 s and posts to
 * handler, which sets the image level; the other hides the image after a 4 s wait. The flag
 * resumed is shared by both threads, the page-finished callback and onPause, so clearing it from
 * any of them ends both loops.
 */
package com.landalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.activity.MainActivity;
import com.landalia.utils.Utils;
import com.yyp2p.R;

public class DiscoverFrag_Web extends BaseFragment {

	Context context;
	public WebView webView;
	String url;
	TextView textView;
	ImageView imageView;
	WebSettings webSettings;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_discover_webview, container,false);
		
		
		context = MainActivity.instance;
		webView = (WebView) view.findViewById(R.id.webview);
		textView= (TextView) view.findViewById(R.id.tv);
		imageView= (ImageView) view.findViewById(R.id.iv);
		
		Log.d("111111", "onCreateView-Discover");
		
		webSettings=webView.getSettings();
		webSettings.setBlockNetworkImage(false);
		// 默认缓存模式:
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// Clearing resumed when the page finishes loading ends both loops started in onResume.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				resumed = false;
			}
		});
		
		if (Utils.isChinese(context)) {
			url="http://discover.example/123_1.html";
		}else {
			url="http://discover.example/123_1_en.html";
		}
		webView.loadUrl(url);
		
		
		
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		Log.d("111111", "onDestroy-Discover");
		super.onDestroy();
	}
	@Override
	public void onPause() {
		Log.d("111111", "onPause-Discover");
		resumed = false;
		super.onPause();
	}
	@Override
	public void onResume() {
		Log.d("111111", "onResume-Discover");
		resumed = true;
		// Once progress has reached 10 in an earlier visit, both loops are skipped, so the
		// finished state is kept.
		if (progress>=10) {
			resumed = false;
		}
		new Thread(new Runnable() {//展示进度条
			@Override
			public void run() {
				while (resumed) {
					try {
						imageView.setVisibility(View.GONE);
						Thread.sleep(1500);
						progress++;
						handler.sendEmptyMessage(0);
						// Ten ticks of 1.5 s each, about 15 s, take progress from 0 to 10, and
						// then this loop stops.
						if (progress>9) {
							resumed=false;
						}
					} catch (Exception e) {
					}
				}
			}
		}).start();
		
		new Thread(new Runnable() {//检测网络是否加载完成
			@Override
			public void run() {
				while (resumed) {
					startTime = System.currentTimeMillis();
					try {
						Thread.sleep(4000);
						endTime = System.currentTimeMillis();
						Log.d("jw_js", endTime+"-"+startTime);
						// A full 4000 ms sleep gives a gap of about 4000, which falls inside this
						// range, so the first pass normally ends the loop and hides the image.
						if (endTime-startTime>250&&endTime-startTime<=4001) {
							resumed = false;//结束检测
							imageView.setVisibility(View.GONE);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		
		super.onResume();
	}
	
	
	long startTime;
	long endTime;
	volatile float progress = 0;//设置进度条
	volatile Boolean resumed = false;
	Boolean active = true;
	
	@Override
	public void onStop() {
		active = false;//进度条定时器标志
		
		Log.d("111111", "onStop-Discover");
		super.onStop();
	}
	
	//进度条
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			imageView.setImageLevel((int) (progress));
			// Because progress is a float that rises by 1 per tick, it equals 9 only on the ninth
			// tick, which is when the text view is shown.
			if (progress==9) {
				active = false;
				textView.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}
	};
}
