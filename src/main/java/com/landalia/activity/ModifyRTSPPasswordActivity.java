/*
 * Screen for turning RTSP on or off for a contact's device and setting its RTSP password. onCreate
 * reads the contact, rtspState and isMonitor from the intent. If rtspState is -1, it queries the
 * device and hides both panels until a RET_GET_RTSP_TYPE broadcast supplies the state. User
 * actions record the intended mode in switch_rtsp's tag (1 = turning on, 2 = turning off) and send
 * a request. The broadcast receiver reads that tag, rtspState and the per-contact "rtsp"
 * preference to redraw the switch and panels. Leaving either returns rtspState as the result code
 * or, when opened from monitoring, may reopen PanoramaActivity.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalia.PanoramaActivity;
import com.landalia.data.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.ConfirmOrCancelDialog;
import com.landalia.widget.MyPassLinearLayout;
import com.landalia.widget.NormalDialog;
import com.landalia.widget.SwitchView;
import com.p2p.core.MediaPlayer;
import com.p2p.core.b_2;
import com.p2p.core.utils.f_2;
import com.yyp2p.R;

public class ModifyRTSPPasswordActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_set_rtsp_pwd, ll_show_pwd;
	private ImageView back_btn, iv_clear;
	private SwitchView switch_rtsp;
	private Button save_pwd, bt_modify_pwd;
	private EditText et_rtsp_pwd;
	private MyPassLinearLayout ll_p;

	private Context mContext;
	private Contact mContact;
	ConfirmOrCancelDialog promptDialog;

	/**
	 * -1 means not yet known; 0 is shown as off; 1 and 2 are both shown as on. With 1 the password
	 * entry form is shown, with 2 the modify button.
	 */
	private int rtspState;
	boolean isMonitor = false;
	String rtspPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_rtsppassword);
		mContact = (Contact) getIntent().getSerializableExtra("contact");
		rtspState = getIntent().getIntExtra("rtspState", -1);
		isMonitor = getIntent().getBooleanExtra("isMonitor", false);
		// mContext must be set before regFilter, which registers the receiver through it.
		mContext = this;

		initUI();
		regFilter();
		// No state was passed in, so the device is queried while the switch sits in mode 0 with
		// both panels hidden. The RET_GET_RTSP_TYPE reply later calls showByRtspState.
		if (rtspState == -1) {
			b_2.a().b(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
			switch_rtsp.setModeStatde(0);
			ll_set_rtsp_pwd.setVisibility(View.GONE);
			ll_show_pwd.setVisibility(View.GONE);
		} else {
			showByRtspState();
		}

	}

	private void showByRtspState() {
		// A stored "1" under "rtsp" for this contact overrides rtspState: the switch shows off and
		// the tag is set to 2.
		if ("1".equals(SharedPreferencesManager.getInstance().getData(this, "rtsp", mContact.contactId))) {
			showRTSPOFF();
			switch_rtsp.setTag(2);
		} else if (rtspState == 0) {
			showRTSPOFF();
		} else if (rtspState == 1) {
			showRTSPON();
		} else if (rtspState == 2) {
			showRTSPON();
		}
	}

	@Override
	public int getActivityId() {
		return 101;
	};

	public void regFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yyp2p.RET_SET_RTSP");
		filter.addAction("com.yyp2p.RET_SET_RTSP_TYPE");
		filter.addAction("com.yyp2p.RET_GET_RTSP_TYPE");
		// Paired with unregisterReceiver in onDestroy; the receiver touches views, so initUI runs
		// first.
		mContext.registerReceiver(mReceiver, filter);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.yyp2p.RET_SET_RTSP")) {
				int result = intent.getIntExtra("result", -1);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// On success, if no "1" flag is stored and rtspState is not 1, the modify panel is
				// shown. Otherwise the password was saved as part of turning RTSP on, so a
				// follow-up request with mode 2 is sent. Its reply arrives as RET_SET_RTSP_TYPE
				// with the tag still 1 from the save click.
				if (result == 0) {
					if (!"1".equals(SharedPreferencesManager.getInstance().getData(mContext, "rtsp",
							mContact.contactId)) && rtspState != 1) {
						ll_set_rtsp_pwd.setVisibility(View.GONE);
						ll_show_pwd.setVisibility(View.VISIBLE);
						// 成功的标记
						T.showShort(mContext, getResources().getString(R.string.set_wifi_success));
					} else {
						b_2.a().s(mContact.getRealContactID(),
								mContact.contactPassword, 2, mContact.getDeviceIp());
					}

				} else {
					T.showShort(mContext, getResources().getString(R.string.set_wifi_pwd_fail));
				}
			} else if (intent.getAction().equals("com.yyp2p.RET_SET_RTSP_TYPE")) {
				int result = intent.getIntExtra("result", -1);
				if (result == 0) {
					// Tag 1 means enabling was requested. When a password was required (flag "1"
					// or state 1), the flag is reset to "0". When opened from monitoring, the
					// screen may start PanoramaActivity and finishes. rtspState then becomes 2, so
					// showRTSPON shows the modify button.
					if ((int) switch_rtsp.getTag() == 1) {
						if ("1".equals(SharedPreferencesManager.getInstance().getData(mContext, "rtsp",
								mContact.contactId)) || rtspState == 1) {
							SharedPreferencesManager.getInstance()
									.putData(mContext, "rtsp", mContact.contactId, "0");
							T.showShort(mContext, getResources().getString(R.string.set_wifi_success));
							if (isMonitor) {
								if (mContact.isPanorama() && f_2.b()) {
									Intent intentPanorama = new Intent();
									intentPanorama.putExtra("contact", mContact);
									intentPanorama.putExtra("connectType", 0);
									intentPanorama.setClass(mContext, PanoramaActivity.class);
									mContext.startActivity(intentPanorama);
								}
								finish();
							}
						}
						rtspState = 2;
						showRTSPON();
					} else if ((int) switch_rtsp.getTag() == 2) {
						rtspState = 0;
						showRTSPOFF();
					}
				} else {
					// On failure the view reverts to the mode before the tap, and the tag is
					// flipped to match it.
					T.showShort(mContext, getResources().getString(R.string.set_wifi_pwd_fail));
					if ((int) switch_rtsp.getTag() == 1) {
						showRTSPOFF();
						switch_rtsp.setTag(2);
					} else if ((int) switch_rtsp.getTag() == 2) {
						showRTSPON();
						switch_rtsp.setTag(1);
					}

				}
			} else if (intent.getAction().equals("com.yyp2p.RET_GET_RTSP_TYPE")) {
				// A missing extra gives -1, and showByRtspState has no branch for -1, so the
				// panels stay hidden.
				rtspState = intent.getIntExtra("result", -1);
				showByRtspState();
			}

		}
	};

	private void showRTSPOFF() {
		ll_set_rtsp_pwd.setVisibility(View.GONE);
		ll_show_pwd.setVisibility(View.GONE);
		if (switch_rtsp.getModeStatde() != 2) {
			switch_rtsp.setModeStatde(2);
		}
	}

	private void showRTSPON() {
		if (switch_rtsp.getModeStatde() != 1) {
			switch_rtsp.setModeStatde(1);
		}
		// Only state 1 opens the password entry form; every other "on" state shows the modify
		// button instead.
		if (rtspState == 1) {
			ll_set_rtsp_pwd.setVisibility(View.VISIBLE);
			ll_show_pwd.setVisibility(View.GONE);
		} else {
			ll_set_rtsp_pwd.setVisibility(View.GONE);
			ll_show_pwd.setVisibility(View.VISIBLE);
		}
	}

	private void initUI() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		switch_rtsp = (SwitchView) findViewById(R.id.switch_rtsp);
		ll_set_rtsp_pwd = (LinearLayout) findViewById(R.id.ll_set_rtsp_pwd);
		save_pwd = (Button) findViewById(R.id.save_pwd);
		et_rtsp_pwd = (EditText) findViewById(R.id.et_rtsp_pwd);
		ll_p = (MyPassLinearLayout) findViewById(R.id.ll_p);
		ll_show_pwd = (LinearLayout) findViewById(R.id.ll_show_pwd);
		bt_modify_pwd = (Button) findViewById(R.id.bt_modify_pwd);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		back_btn.setOnClickListener(this);
		switch_rtsp.setOnClickListener(this);
		save_pwd.setOnClickListener(this);
		bt_modify_pwd.setOnClickListener(this);
		iv_clear.setOnClickListener(this);
		ll_p.setEditextListener(et_rtsp_pwd);
		// Mode 0 makes switch taps do nothing (see the switch case) until the receiver sets mode 1
		// or 2.
		switch_rtsp.setModeStatde(0);
		switch_rtsp.setTag(0);
		et_rtsp_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that is whitespace only counts as empty, so the clear icon stays hidden for
				// it.
				if (TextUtils.isEmpty(et_rtsp_pwd.getText().toString().trim())) {
					iv_clear.setVisibility(View.GONE);
				} else {
					iv_clear.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			// While state 1 is shown as on, leaving is blocked and a prompt is shown instead.
			if (rtspState == 1 && switch_rtsp.getModeStatde() == 1) {
				showOpenRtspNeedSetPwd();
			} else {
				if (isMonitor) {
					if (mContact.isPanorama() && f_2.b()) {
						Intent intentPanorama = new Intent();
						intentPanorama.putExtra("contact", mContact);
						intentPanorama.putExtra("connectType", 0);
						intentPanorama.setClass(mContext, PanoramaActivity.class);
						mContext.startActivity(intentPanorama);
					}
					finish();
				} else {
					Utils.hindKeyBoard(view);
					// rtspState is handed back as the result code, so the caller receives -1, 0, 1
					// or 2.
					setResult(rtspState);
					finish();
				}
			}
			break;
		case R.id.bt_modify_pwd:
			ll_set_rtsp_pwd.setVisibility(View.VISIBLE);
			ll_show_pwd.setVisibility(View.GONE);
			break;
		case R.id.iv_clear:
			et_rtsp_pwd.setText("");
			break;
		case R.id.switch_rtsp:
			int switchMode = switch_rtsp.getModeStatde();
			// Mode 0 means the state is unknown or a request is pending, so the tap is ignored.
			// With the "1" flag stored, the tap only opens the password form with tag 1; the
			// request is sent after the password save succeeds. Otherwise the request goes out and
			// the switch drops to mode 0 until the reply.
			if (switchMode != 0) {
				if ("1".equals(SharedPreferencesManager.getInstance().getData(this, "rtsp",
						mContact.contactId))) {
					ll_set_rtsp_pwd.setVisibility(View.VISIBLE);
					ll_show_pwd.setVisibility(View.GONE);
					switch_rtsp.setTag(1);
				} else {
					// Mode 1 (on) sends mode 0 with tag 2; mode 2 (off) sends mode 2 with tag 1.
					if (switchMode == 1) {
						switch_rtsp.setTag(2);
						b_2.a().s(mContact.getRealContactID(),
								mContact.contactPassword, 0, mContact.getDeviceIp());
					} else {
						switch_rtsp.setTag(1);
						b_2.a().s(mContact.getRealContactID(),
								mContact.contactPassword, 2, mContact.getDeviceIp());
					}
					switch_rtsp.setModeStatde(0);
				}
			}
			break;
		case R.id.save_pwd:
			rtspPwd = et_rtsp_pwd.getText().toString();
			if (TextUtils.isEmpty(rtspPwd)) {
				T.showShort(mContext, R.string.not_empty);
			} else if (rtspPwd.length() > 30 || rtspPwd.length() < 8) {
				T.showShort(mContext, R.string.rtsp_pwd_invalid);
			} else if (Utils.isWeakPassword(rtspPwd)) {
				T.showShort(mContext, R.string.simple_password);
			} else {
				if (dialog == null) {
					dialog = new NormalDialog(mContext, mContext.getResources()
							.getString(R.string.loading), "", "", "");
					dialog.setStyle(2);
				}
				dialog.showDialog();
				// Tag 1 makes the reply handling treat this as part of enabling RTSP.
				switch_rtsp.setTag(1);
				b_2 handler = b_2.a();
				String contactId = mContact.contactId;
				String contactPassword = mContact.contactPassword;
				int deviceIp = mContact.getDeviceIp();
				Log.e(handler.a, "P2PHANDLER:setDeviceRTSPPasswordcontactId:" + contactId);
				// wrap the message counter before it reaches the limit
				if (b_2.s >= com.p2p.core.c.b_2.c_2.bD) {
					b_2.s = com.p2p.core.c.b_2.c_2.bD - 1000;
				}
				String entry = MediaPlayer.RTSPEntry("admin:HIipCamera:" + rtspPwd);
				// If RTSPEntry returns the "errror" marker, a zero-filled 32-byte array is sent
				// instead; the old-entry argument is always a zero-filled 32-byte array.
				byte[] entryBytes = "errror".equals(entry) ? new byte[32] : entry.getBytes();
				byte[] oldEntryBytes = new byte[32];
				// contactId, contactPassword and b_2.a(rtspPwd) must be decimal strings, or
				// Integer.parseInt throws NumberFormatException.
				MediaPlayer.iSetRTSPPwd(Integer.parseInt(contactId), Integer.parseInt(contactPassword), b_2.s, 53,
						Integer.parseInt(b_2.a(rtspPwd)), entryBytes, rtspPwd.length(), oldEntryBytes, deviceIp);
				b_2.s++;
			}
			break;
		}
	}

	private void showOpenRtspNeedSetPwd() {
		// A new dialog is built only when none is showing, so repeated back taps do not stack
		// prompts.
		if (promptDialog == null || !promptDialog.isShowing()) {
			promptDialog = new ConfirmOrCancelDialog(mContext, R.color.selector_blue_text_button,
					R.color.selector_blue_text_button);
			promptDialog.setTitle(getResources().getString(R.string.open_rtsp_need_pwd));
			promptDialog.setTextYes(getResources().getString(R.string.confirm));
			promptDialog.setTextNo(getResources().getString(R.string.cancel));
			promptDialog.setLeftButtonInvisible();
			promptDialog.setOnYesClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (promptDialog != null) {
						promptDialog.dismiss();
					}
				}
			});
			promptDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {

		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

}
