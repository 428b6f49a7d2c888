/*
 * Shows the defence-area zones of one device as an expandable list, with one group per area type,
 * and lets the user give each zone a name and a slot number. onCreateView works out the device id
 * and builds a zero-filled zone array for each group. It then registers a receiver for
 * defence-area and sensor-switch replies and sends both requests. Names and slot numbers are kept
 * in shared preferences under keys built from groupIndex and itemIndex. showCodeInputDialog loads
 * them into a dialog, and the OK branch of onClick saves them back and copies the slot into
 * zoneValues for the adapter, so both indexes must be set before the dialog opens.
 */
package com.landalia.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.data.Contact;
import com.landalia.widget.AnimatedExpandableListView;
import com.landalia.widget.CodeInputDialog;
import com.p2p.core.P2PManager;
import com.yyp2p.R;

import java.util.ArrayList;
import java.util.List;

public class DefenceAreaControlFrag_new extends BaseFragment implements View.OnClickListener {

	Contact contact;
	String deviceId;
	Context context;
	SharedPreferences prefs;
	/**
	 * Preferences file opened in onCreateView; it holds the "t_" name keys and "yzw_" slot keys
	 * written by the OK button.
	 */
	public static String PREFS_NAME = "defence_area";
	SharedPreferences.Editor prefsEditor;
	AnimatedExpandableListView listView;
	String[] groupNames;
	/**
	 * Holds one array per entry of groupNames, each DefenceAreaAdapter.ZONES long, with the chosen
	 * slot number (0 for none) for each zone.
	 */
	List<int[]> zoneValues;
	List groups;
	DefenceAreaAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	/**
	 * Guards onDestroyView so the receiver is unregistered once per registration; unregistering a
	 * receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		contact = (Contact) getArguments().getSerializable("contact");
		// contactId is the default; the address branch below may replace it.
		deviceId = contact.contactId;
		// 有IP地址时，用IP的最后一段作为设备ID
		if (contact.ipAddress != null) {
			String ip = contact.ipAddress.getHostAddress();
			String id = ip.substring(ip.lastIndexOf(".") + 1, ip.length());
			if (!id.equals("") && id != null) {
				deviceId = id;
			}
		}
		View v = inflater.inflate(R.layout.fragment_defence_area_control_new,
				container, false);

		// listview
		listView = (AnimatedExpandableListView) v.findViewById(R.id.e_listview);
		// The position of each name here is the group index used in preference keys, so reordering
		// this array would attach stored names to other groups.
		groupNames = new String[] { getResources().getString(R.string.remote),
				getResources().getString(R.string.hall),
				getResources().getString(R.string.window),
				getResources().getString(R.string.balcony),
				getResources().getString(R.string.bedroom),
				getResources().getString(R.string.kitchen),
				getResources().getString(R.string.courtyard),
				getResources().getString(R.string.door_lock),
				getResources().getString(R.string.other) };
		zoneValues = new ArrayList<int[]>();
		// generate values.
		// 初始化子标题列表
		for (int i = 0; i < groupNames.length; i++) {
			// A new int array is all zeros, which the dialog shows as no slot selected.
			int[] values = new int[DefenceAreaAdapter.ZONES];
			zoneValues.add(values);
		}
		adapter = new DefenceAreaAdapter(this, groups);
		listView.setAdapter(adapter);
		// 取消系统自带的向下小箭头
		listView.setGroupIndicator(null);
		// Acknowledgements and results for set, get and clear of defence areas, the not-supported
		// reply, and sensor-switch get and set all go to ackReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.yyp2p.ACK_RET_SET_DEFENCE_AREA");
		intentFilter.addAction("com.yyp2p.ACK_RET_GET_DEFENCE_AREA");
		intentFilter.addAction("com.yyp2p.ACK_RET_CLEAR_DEFENCE_AREA");
		intentFilter.addAction("com.yyp2p.RET_CLEAR_DEFENCE_AREA");
		intentFilter.addAction("com.yyp2p.RET_SET_DEFENCE_AREA");
		intentFilter.addAction("com.yyp2p.RET_GET_DEFENCE_AREA");
		intentFilter.addAction("com.yyp2p.RET_DEVICE_NOT_SUPPORT");
		
		intentFilter.addAction("com.yyp2p.ACK_RET_GET_SENSOR_SWITCH");
		intentFilter.addAction("com.yyp2p.ACK_RET_SET_SENSOR_SWITCH");
		intentFilter.addAction("com.yyp2p.RET_GET_SENSOR_SWITCH");
		intentFilter.addAction("com.yyp2p.RET_SET_SENSOR_SWITCH");
		context.registerReceiver(ackReceiver, intentFilter);
		receiverRegistered = true;
		P2PManager.getInstance();
		// Both requests are sent after registerReceiver so their replies can reach ackReceiver.
		P2PManager.getDefenceArea(deviceId, contact.contactPassword);
		P2PManager.getInstance().getSensorSwitch(deviceId, contact.contactPassword);
		return v;
	}

	int groupIndex;
	int itemIndex;

	CodeInputDialog inputDialog;

	/**
	 * Builds a new dialog on each call; LearnCodeListener gets this fragment and the zone position
	 * to act on, and setCancelable(false) stops the back key from closing it.
	 */
	public final void showLearnCodeDialog(int group, int item) {
		CodeInputDialog codeDialog = new CodeInputDialog(context,
				context.getResources().getString(R.string.learing_code), context
						.getResources().getString(R.string.learing_code_prompt),
				context.getResources().getString(R.string.ensure), context
						.getResources().getString(R.string.cancel));
		codeDialog
				.setListener(new LearnCodeListener(this, group, item));
		codeDialog.show();
		codeDialog.setCancelable(false);
	}

	/**
	 * Same dialog setup as showLearnCodeDialog, but confirmation is handled by ClearCodeListener
	 * for the given zone.
	 */
	public final void showClearCodeDialog(int group, int item) {
		CodeInputDialog codeDialog = new CodeInputDialog(context,
				context.getResources().getString(R.string.clear_code), context
						.getResources().getString(R.string.clear_code_prompt),
				context.getResources().getString(R.string.ensure), context
						.getResources().getString(R.string.cancel));
		codeDialog
				.setListener(new ClearCodeListener(this, group, item));
		codeDialog.show();
		codeDialog.setCancelable(false);
	}

	//设置名称对话框的控件
	EditText nameEdit;
	TextView yzwText;
	RelativeLayout inputLayout;
	Button okButton;
	/**
	 * Name dialog from showCodeInputDialog. It is replaced each time that method runs, and the OK
	 * button cancels it if it is still showing.
	 */
	AlertDialog codeDialog;
	
	LinearLayout yzwLayout;
	/**
	 * Index 0 is the "none" choice and 1 to 4 are slot numbers, matching the argument that onClick
	 * passes to selectYzw.
	 */
	TextView[] yzwViews;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (receiverRegistered) {
			context.unregisterReceiver(ackReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sends CONTROL_BACK so that receivers of that action learn this fragment has been
		// destroyed.
		Intent intent = new Intent();
		intent.setAction("com.yyp2p.CONTROL_BACK");
		context.sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the slot field shows or hides the list of slot choices.
		case R.id.rl_et:
			if(yzwLayout.getVisibility() == View.VISIBLE){
				yzwLayout.setVisibility(View.GONE);
			}else{
				yzwLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_noset:
			selectYzw(0);
			break;
		case R.id.tv_yzw1:
			selectYzw(1);
			break;
		case R.id.tv_yzw2:
			selectYzw(2);
			break;
		case R.id.tv_yzw3:
			selectYzw(3);
			break;
		case R.id.tv_yzw4:
			selectYzw(4);
			break;
		case R.id.bt_ok:
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			String name = nameEdit.getText().toString();
			// For a blank or whitespace-only name nothing is saved, but the keyboard is still
			// hidden and the dialog is still closed.
			if(!name.trim().equals("")){
				// Keys join the two indexes with no separator, so group 2, item 5 gives "t_25" and
				// "yzw_25".
				prefsEditor.putString("t_" + groupIndex + itemIndex,name);
				prefsEditor.putInt("yzw_" + groupIndex + itemIndex, selectedYzw);
				// commit writes to disk synchronously before the adapter is given the new values.
				prefsEditor.commit();
				int[] zoneValue = zoneValues.get(groupIndex);
				// The array is changed in place, so the adapter sees the new slot for this zone
				// after setZoneValues.
				zoneValue[itemIndex] = selectedYzw;
				zoneValues.set(groupIndex, zoneValue);
				adapter.setZoneValues(zoneValues);
			}
			//隐藏输入法键盘，dialog消失
			imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
			if(codeDialog != null && codeDialog.isShowing()){
				codeDialog.cancel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Records the choice, shows the "nothing" string for 0 or the number itself for 1 to 4, and
	 * closes the choice list.
	 */
	private void selectYzw(int id){
		selectedYzw = id;
		//显示：无时
		if(id == 0){
			yzwText.setText(context.getResources().getString(R.string.nothing));
		}else{
			yzwText.setText(id+"");
		}
		yzwLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示设置名称和编号的对话框
	 */
	public final void showCodeInputDialog() {
		// Builds a fresh dialog on each call and replaces the view fields that onClick and
		// selectYzw use.
		codeDialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_defencearea, null);
		nameEdit = (EditText) view.findViewById(R.id.et_name);
		yzwText = (TextView) view.findViewById(R.id.tv_yzw);
		inputLayout = (RelativeLayout) view.findViewById(R.id.rl_et);
		okButton = (Button) view.findViewById(R.id.bt_ok);
		yzwLayout =  (LinearLayout) view.findViewById(R.id.ll_yzw);
		yzwLayout.setVisibility(View.GONE);
		yzwViews = new TextView[5];
		yzwViews[0] = (TextView) view.findViewById(R.id.tv_noset);
		yzwViews[1] = (TextView) view.findViewById(R.id.tv_yzw1);
		yzwViews[2] = (TextView) view.findViewById(R.id.tv_yzw2);
		yzwViews[3] = (TextView) view.findViewById(R.id.tv_yzw3);
		yzwViews[4] = (TextView) view.findViewById(R.id.tv_yzw4);
		for(int i=0;i<yzwViews.length;i++){
			yzwViews[i].setOnClickListener(this);
		}
		// When no name is stored, the default is the 1-based item number, so itemIndex 0 shows
		// "1".
		nameEdit.setText(prefs.getString("t_" + groupIndex + itemIndex,(itemIndex + 1) + ""));
		// Loads the stored slot into selectedYzw, so pressing OK without a new choice saves the
		// same slot again.
		selectedYzw = prefs.getInt("yzw_" + groupIndex + itemIndex,0);
		//显示：无时
		if(selectedYzw == 0){
			yzwText.setText(context.getResources().getString(R.string.nothing));
		}else{
			yzwText.setText(selectedYzw+"");
		}
		inputLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
		codeDialog.show();
		codeDialog.setCanceledOnTouchOutside(true);
		// The content view is set after show(), so the custom layout replaces the layout the
		// AlertDialog builds when it is shown.
		codeDialog.setContentView(view);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog bring up the soft
		// keyboard.
		codeDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	boolean flagG = false;
	boolean flagO = false;
	boolean flagP = false;
	boolean flagQ = false;
	boolean flagR = false;
	boolean flagS = false;
	boolean flagT2 = false;
	boolean flagU = false;
	boolean flagV = false;
	boolean flagW = false;

	boolean enabled = true;

	/**
	 * 监听
	 */
	private BroadcastReceiver ackReceiver = new DefenceAreaReceiver(this);
	
	//选中的编号
	int selectedYzw = 0;

	int unusedIndex;
	int unusedX;
	int unusedY;
	int unusedZ;
	ArrayList unusedList;
}
