/*
 * Hosts the discover screen: a splash image and text over a container that holds either the main
 * list or a detail page as child fragments. The language picks the content file and the
 * preferences key. Any cached JSON is handed to the main fragment at once, and onResume starts a
 * JsonFetchTask thread while fetchedJson is empty. fetchJson does the blocking HTTP read, and
 * parseJson fills version, names, count and detailList from a JSON string. clickReceiver listens
 * for CLICK broadcasts, and handler is built with this fragment.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.activity.MainActivity;
import com.landalia.utils.ImageCache;
import com.landalia.utils.LanguageUtils;
import com.yyp2p.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverFrag extends android.support.v4.app.Fragment {

	String version;

	//分组的名字
	String[] names;
	
	Context context;
	ImageCache imageCache;
	TextView titleView;
	TextView splashText;
	ImageView splashImage;
	FrameLayout container;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	String jsonUrl;
	/**
	 * Preferences key for the cached JSON, chosen by language so Chinese and English copies are
	 * stored apart.
	 */
	String jsonKey;
	//本地的
	String cachedJson;
	String jsonText;
	String fetchedJson;

	//子界面
	DiscoverFragment_main mainFragment;
	DiscoverFragment_main_detail[] detailFragments;
	Fragment currentFragment;
	
	JSONObject json;
	int count;
	
	JSONArray details;
	List detailList;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.fragment_discover, container, false);
		this.context = getActivity();
		prefs = context.getSharedPreferences("json", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		imageCache = new ImageCache(context);
		titleView = (TextView) v.findViewById(R.id.title);
		splashText = (TextView) v.findViewById(R.id.tv);
		splashImage = (ImageView) v.findViewById(R.id.iv);
		this.container = (FrameLayout) v.findViewById(R.id.fl);
		// The language check picks both the remote file and the cache key.
		if(LanguageUtils.isChinese(context)){
			//中文版
			jsonUrl = "http://app.example/and/json_zh.txt";
			jsonKey = "json_zh";
		}else{
			//英文版
			jsonUrl = "http://app.example/and/json_en.txt";
			jsonKey = "json_en";
		}
		// The default string marks that nothing is cached; the same literal is compared here and
		// in showMainFragment.
		cachedJson = prefs.getString(jsonKey, "不存在");
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		mainFragment = new DiscoverFragment_main();
		if (!cachedJson.equals("不存在")) {
			// With calledByTask false, loadJson only parses; images load when the main fragment's
			// view is created.
			mainFragment.loadJson(cachedJson,false);
		} 
		// Tag "dfm" is reused when showMainFragment swaps the main fragment back in.
		fragmentTransaction.add(R.id.fl, mainFragment, "dfm");
		fragmentTransaction.commit();
		//刚开始 fl里面是mainFragment
		currentFragment = mainFragment;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CLICK");
		// Registered on the activity; onDestroy unregisters it only when context was set here.
		getActivity().registerReceiver(clickReceiver, intentFilter);
		return v;
	}
	
	@Override
	public void onResume() {
		Log.d("111111", "onResume--df");
		//这个static的变量为0的时候，才播放渐隐动画
		if(MainActivity.discoverAnimFlag == 0){
			MainActivity.discoverAnimFlag = 1;
			// The splash fades from opaque to invisible over 4.5 seconds; SplashFadeListener
			// receives the animation callbacks.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(4500);
			alphaAnimation.setAnimationListener(new SplashFadeListener(this));
			splashText.startAnimation(alphaAnimation);
			splashImage.startAnimation(alphaAnimation);
		}else{
			// Later resumes skip the fade, hiding the splash and showing the container at once.
			splashText.setVisibility(View.INVISIBLE);
			splashImage.setVisibility(View.INVISIBLE);
			container.setVisibility(View.VISIBLE);
		}
		super.onResume();
		//如果这个没有值，就启动获取线程
		if(fetchedJson == null || fetchedJson.equals("")){
			Thread thread = new Thread(new JsonFetchTask(this));
			thread.start();
		}
	}

	/**
	 * 把fl里面替换成指定的界面
	 */
	void switchFragment(Fragment fragment) {
		// The replacement is not added to the back stack, so the back key does not return to the
		// previous child.
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl, fragment);
		fragmentTransaction.commit();
		currentFragment = fragment;
	}

	/**
	 * 显示主界面
	 */
	public final void showMainFragment() {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The existing main fragment is reused when there is one, so it keeps its parsed state.
		if (mainFragment == null) {
			Log.d("111111", "showMainFra: dfm==null");
			mainFragment = new DiscoverFragment_main();
		}else{
			Log.d("111111", "showMainFra: dfm!=null");
		}
		
		// Reparses cachedJson as read in onCreateView, not any JSON fetched later.
		if (!cachedJson.equals("不存在")) {
			mainFragment.loadJson(cachedJson,false);
		} 
		fragmentTransaction.replace(R.id.fl, mainFragment, "dfm");
		fragmentTransaction.commit();
		currentFragment = mainFragment;
		titleView.setText(context.getResources().getString(R.string.find_title));
	}
	
	/**
	 * Returns a boxed Boolean that is true only when the main fragment exists and is the current
	 * child.
	 */
	public final Boolean isMainShowing(){
		if(mainFragment != null &&currentFragment == mainFragment){
			return true;
		}
		return false;
	}

	Handler handler = new DiscoverHandler(this);

	/**
	 * 解析json
	 */
	public final void parseJson(String jsonString) {
		try {
			json = new JSONObject(jsonString);
			version = json.getString("version");
			JSONArray jsonArray = json.getJSONArray("names");
			// count is limited by both "num" and the names array: num 5 with 3 names gives 3, and
			// a negative num gives 0.
			count = Math.max(0, Math.min(json.getInt("num"), jsonArray.length()));
			detailFragments = new DiscoverFragment_main_detail[count];
			names = new String[count];
			details = json.getJSONArray("details");
			detailList = new LinkedList();
			// details is read in full and is not limited by count.
			for (int i = 0; i < details.length(); i++) {
				JSONArray detail = details.getJSONArray(i);
				String[] listDetail = new String[detail.length()];
				for (int j = 0; j < detail.length(); j++) {
					listDetail[j] = detail.getString(j);
				}
				detailList.add(listDetail);
			}
			//获取name(标题名字)
			for(int i=0;i<names.length;i++){
				names[i] = jsonArray.getString(i);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocking network read, so it must run off the main thread; lines are joined without
	 * newlines, and any failure, including an HTTP error status, returns "".
	 */
	public static String fetchJson(String urlPath) {
		Log.d("111111", "getJson:" + urlPath);
		String response = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			in.close();
			response = buffer.toString();
			Log.d("111111", "str:" + response);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("111111", "exception:getJson:" + e.getMessage());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return response;
	}
	
	BroadcastReceiver clickReceiver = new DiscoverReceiver(this);
	
	@Override
	public void onDestroy() {
		// No view made, no receiver registered: context is still null
		if (context != null)
			getActivity().unregisterReceiver(clickReceiver);
		// The fragment's own teardown runs after the receiver has been removed.
		super.onDestroy();
	}
}
