/*
 * Shows one detail page of images for a group. setUrls and setGroupIndex must be called before the
 * view is created, because onCreateView reads urls.length and uses groupIndex in cache names. Each
 * image is taken from ImageCache or downloaded by its own DetailImageLoadTask thread, and
 * onDestroy recycles the bitmaps.
 */
package com.landalia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.landalia.utils.ImageCache;
import com.landalia.utils.LanguageUtils;
import com.yyp2p.R;

public class DiscoverFragment_main_detail extends Fragment {

	Context context;
	ImageCache imageCache;
	//图片网络路径
	String[] urls;
	//本地保存名字时候的标志
	int groupIndex;
	
	int count;
	Bitmap[] bitmaps;
	DetailListAdapter adapter;
	ListView listView;
	
	ProgressBar progressBar;

	/**
	 * 图片的url
	 */
	public final void setUrls(String[] urls) {
		this.urls = urls;
	}

	/**
	 * 读取图片的缓存名称需要groupIndex
	 */
	public final void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		View v = inflater
				.inflate(R.layout.fragment_discover_main, container, false);
		listView = (ListView) v.findViewById(R.id.listview);
		adapter = new DetailListAdapter(this, getActivity());
		imageCache = new ImageCache(getActivity());
		listView.setAdapter(adapter);
		// count comes straight from urls, so one image slot is made for each url given to setUrls.
		count = urls.length;
		bitmaps = new Bitmap[count];
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		for (int i = 0; i < count; i++) {
			// groupIndex 2 and the third image give "bt2_3_en.png" outside Chinese, or
			// "bt2_3_zh.png" in Chinese.
			String name = buildImageName(groupIndex, i + 1);
			bitmaps[i] = imageCache.getBitmap(name);
			// A cache miss starts a thread with the 1-based image number. A hit passes the whole
			// array to the adapter, including null slots still loading.
			if (bitmaps[i] == null) {
				String url = urls[i];
				DetailImageLoadTask task = new DetailImageLoadTask(this,
						i + 1, url);
				Thread thread = new Thread(task);
				thread.start();
			} else {
				adapter.setBitmaps(bitmaps);
			}
		}
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 返回缓存的名字
	 */
	public final String buildImageName(int groupIndex, int imageIndex) {
		return LanguageUtils.isChinese(context) ? "bt" + groupIndex
				+ "_" + imageIndex + "_zh.png" : "bt" + groupIndex
				+ "_" + imageIndex + "_en.png";
	}

	@Override
	public void onDestroy() {
		Log.e("111111", "dis_fra_main_detail:destory");
		// Recycles each loaded bitmap that is not yet recycled, so the adapter must not draw them
		// afterwards.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
					bitmaps[i].recycle();
				}
			}
		}
		super.onDestroy();
	}
	Handler handler = new DetailFragmentHandler(this);
}
