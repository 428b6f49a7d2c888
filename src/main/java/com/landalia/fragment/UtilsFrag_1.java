/*
 * Shows a list backed by UtilsListAdapter and an image whose drawable follows the device language.
 * A broadcast receiver is registered on MainActivity.instance in onCreateView and redraws the list
 * whenever a "gengxin" broadcast arrives. onDestroy unregisters the receiver from that same
 * context.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.landalia.activity.MainActivity;
import com.landalia.adapter.UtilsListAdapter;
import com.landalia.utils.Utils;
import com.yyp2p.R;

public class UtilsFrag_1 extends BaseFragment {
	private Context context;
	ListView listView;
	public UtilsListAdapter adapter;
	ImageView photoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.d("111111", "onCreateView-UtilsFrag-1");
		View view = inflater.inflate(R.layout.fragment_utils_num1, container,false);
		// The context comes from the activity singleton, not the inflater, and onDestroy checks
		// whether it is null to tell whether registration happened.
		context = MainActivity.instance;
		
		listView = (ListView) view.findViewById(R.id.list_grid);//实例化ListView
		adapter = new UtilsListAdapter(context);
		listView.setAdapter(adapter);

		photoView = (ImageView) view.findViewById(R.id.iv_photo);//图片列表
		if (Utils.isChinese(context)) {
			photoView.setBackgroundResource(R.drawable.photo_icon);//图片列表
		}else {
			photoView.setBackgroundResource(R.drawable.photo_icon_en);//图片列表
		}
		
		// The receiver is registered on the activity's context, so onDestroy must unregister it
		// from that same context.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("gengxin");
		context.registerReceiver(receiver, intentFilter);
		
		return view;
	}
	
	/** 刷新 **/
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			// Only the action registered above is handled, and notifyDataSetChanged makes the
			// ListView re-query the existing adapter instead of needing a new one.
			if (intent.getAction().equals("gengxin")) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onDestroy() {
		Log.d("111111", "onDestroy-UtilsFrag-1");
		// No view made, no receiver registered: context is still null
		if (context != null)
			context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Log.d("111111", "onPause-UtilsFrag-1");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d("111111", "onResume-UtilsFrag-1");
		super.onResume();
	}

	@Override
	public void onStop() {
		Log.d("111111", "onStop-UtilsFrag-1");
		super.onStop();
	}

}
