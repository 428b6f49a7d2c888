/*
 * Shows the discover main list of images. loadJson reads the "click" flag, the "url" array and the
 * "num" count. loadImages takes each image from ImageCache by a language-specific name and starts
 * a MainImageLoadTask thread for each one not cached. onCreateView sets up the list and progress
 * bar and calls loadImages. An item click broadcasts CLICK with a 1-based position when "click" is
 * "true", and onDestroy recycles the bitmaps.
 */
package com.landalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.landalia.utils.ImageCache;
import com.landalia.utils.LanguageUtils;
import com.yyp2p.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment_main extends Fragment implements
		AdapterView.OnItemClickListener {
	// 图片的网络路径
	String[] urls;
	//json里面的click字段
	String clickFlag;
	Context context;
	ImageCache imageCache;
	public MainListAdapter adapter;
	ListView listView;
	int count;
	Bitmap[] bitmaps;
	String json;
	ProgressBar progressBar;

	/**
	 * 设置json，并解析json 里面包含了图片下载路径
	 */
	public final void loadJson(String json, Boolean calledByTask) {
		this.json = json;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			clickFlag = jsonObject.getString("click");
			JSONArray array = jsonObject.getJSONArray("url");
			// count is the smaller of "num" and the url array length, and never negative; num 4
			// with 2 urls gives 2.
			count = Math.max(0, Math.min(jsonObject.getInt("num"), array.length()));
			bitmaps = new Bitmap[count];
			urls = new String[count];
			for (int i = 0; i < count; i++) {
				urls[i] = array.getString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// loadImages uses imageCache and adapter, which exist only after onCreateView, so calls
		// made before the view exists pass false and leave loading to onCreateView.
		if(calledByTask) {
			loadImages();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("111111", "onCreateView--df_MAIN");
		View v = inflater
				.inflate(R.layout.fragment_discover_main, container, false);
		this.context = getActivity();
		listView = (ListView) v.findViewById(R.id.listview);
		adapter = new MainListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		//图片加载完毕之前，显示progressBar
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		imageCache = new ImageCache(getActivity());
		loadImages();
		return v;
	}

	/**
	 * 使用加载任务加载主界面的图片
	 */
	private void loadImages() {
		// count is 0 when loadJson never ran or the JSON gave no urls, and then nothing is loaded.
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			// Cache names are 1-based, so the first image is "bt1_zh.png" in Chinese and
			// "bt1_en.png" otherwise.
			String name = buildImageName(i + 1);
			bitmaps[i] = imageCache.getBitmap(name);
			// A cache miss starts one thread per image. A hit passes the whole array to the
			// adapter, including null slots for images not yet loaded.
			if (bitmaps[i] == null) {
				String url = urls[i];
				MainImageLoadTask task = new MainImageLoadTask(this, i + 1, url);
				Thread thread = new Thread(task);
				thread.start();
			} else {
				//有图片的话，直接更新adapter
				adapter.setBitmaps(bitmaps);
			}
		}
	}

	/**
	 * 返回图片缓存的文件名
	 */
	public final String buildImageName(int groupIndex) {
		return LanguageUtils.isChinese(context) ? "bt" + groupIndex
				+ "_zh.png" : "bt" + groupIndex
				+ "_en.png";
	}

	/**
	 * 主界面的Item点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(clickFlag!=null){
			// Only the exact string "true" enables clicks; position 0 is sent as item 1 and
			// received by receivers of CLICK, such as DiscoverFrag's clickReceiver.
			if (clickFlag.equals("true")) {
				Intent intent = new Intent("CLICK");
				intent.putExtra("item", position + 1);
				getActivity().sendBroadcast(intent);
			} 
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.e("111111", "dis_fra_main:destory");
		// Recycles every cached bitmap that has not been recycled yet, so these bitmaps must not
		// be shown after this fragment is destroyed.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
					bitmaps[i].recycle();
				}
			}
		}
		super.onDestroy();
	}

	Handler handler = new MainFragmentHandler(this);

}
