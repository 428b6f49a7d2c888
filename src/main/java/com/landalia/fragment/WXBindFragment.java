/*
 * Lets a user who arrived through a WeChat, Facebook or LINE sign-in link that identity to an
 * existing account by entering an account name and password. onCreateView reads the platform user
 * object from the arguments, fills in the saved account, password and country, picks a
 * ThirdPartyStrategy, and registers a receiver that later updates the country or credentials.
 * Pressing the bind button validates the input, adds the country prefix to bare phone numbers,
 * shows a loading dialog and passes everything to the strategy's binder. A success hands the
 * result to the strategy's login, an error shows a toast or repeats the call, and onDestroy
 * unregisters the receiver.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.activity.RetPwdActivity;
import com.landalia.activity.SearchListActivity;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.CountryCode;
import com.landalia.entity.FBLoginResult;
import com.landalia.global.CountryCodeList;
import com.landalia.listener.ThirdLoginListener;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.NormalDialog;
import com.libhttp.entity.ThirdPartyLoginResult;
import com.libhttp.entity.WeChatInfo;
import com.linecorp.linesdk.LineProfile;
import com.valtano.a.ThirdPartyStrategy;
import com.valtano.ThirdPartyPlatform;
import com.yyp2p.R;

public class WXBindFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_bind;
    private WeChatInfo wxUserInfo;
    private LineProfile lineProfile;
    private FBLoginResult fbUserInfo;

    private EditText et_account;
    private EditText et_pwd;
    private TextView tv_forgetpwd;
    private Context mContext;
    private TextView tx_country;
    private RelativeLayout choosee_country;
    /**
     * The selected country; set in initComponent, replaced by the ACTION_COUNTRY_CHOOSE broadcast,
     * used for the phone prefix in bind() and passed to RetPwdActivity.
     */
    CountryCode.CountryCodeBean countryCode;
    private TextView tx_relate_account;
    private ThirdPartyStrategy thirdPartyStrategy;
    private String recentCode;
    /**
     * Set only after registration succeeds, so onDestroy unregisters only a receiver that was
     * registered.
     */
    private boolean isRegFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yyp2p.ACTION_COUNTRY_CHOOSE");
        intentFilter.addAction("com.yyp2p.REPLACE_PHONE_LOGIN");
        intentFilter.addAction("com.yyp2p.REPLACE_EMAIL_LOGIN");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered; older versions register it without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }
        isRegFilter = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View wxBindView = inflater.inflate(R.layout.fragment_wxbind, container, false);
        initComponent(wxBindView);
        regFilter();
        return wxBindView;
    }

    public void initComponent(View wxBindView) {
        tv_forgetpwd = (TextView) wxBindView.findViewById(R.id.tv_forgetpwd);
        tv_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RetPwdActivity.class);
                // The country is read at click time, so the reset screen gets whatever the user
                // last chose, not the startup value.
                intent.putExtra("countryCode", countryCode);
                startActivity(intent);
            }
        });
        et_account = (EditText) wxBindView.findViewById(R.id.et_account);
        et_pwd = (EditText) wxBindView.findViewById(R.id.et_pwd);
        String userName = Utils.getRecentName(mContext);
        String pwd = Utils.getRecentPwd(mContext);
        choosee_country = (RelativeLayout) wxBindView.findViewById(R.id.choosee_country);
        choosee_country.setOnClickListener(this);
        tx_country = (TextView) wxBindView.findViewById(R.id.tx_country);
        tx_relate_account = (TextView) wxBindView.findViewById(R.id.tx_relate_account);
        recentCode = SharedPreferencesManager.getInstance().getData(mContext, "gwell", "recentCode");

        String shorthand = SharedPreferencesManager.getInstance().getData(mContext, "gwell", "country_shorthand");

        if (!TextUtils.isEmpty(recentCode)) {

            if (TextUtils.isEmpty(shorthand)) {
                countryCode = CountryCodeList.getInstance().getCountryCodeInfoByCode(recentCode);
            } else {
                countryCode = CountryCodeList.getInstance().getCountryCodeInfo(shorthand);
            }
            if (countryCode == null) {
                countryCode = CountryCodeList.getInstance().getCountryCodeInfo("");
            }
        } else {
            countryCode = Utils.getCurrentCountryCodeInfo();
        }
        tx_country.setText(countryCode.getCountryName());
        if (!TextUtils.isEmpty(userName)) {
            et_account.setText(userName);
        }
        if (!TextUtils.isEmpty(pwd)) {
            et_pwd.setText(pwd);
        }
        btn_bind = (Button) wxBindView.findViewById(R.id.btn_bind);
        wxUserInfo = (WeChatInfo) getArguments().getSerializable("wxUserInfo");
        fbUserInfo = (FBLoginResult) getArguments().getSerializable("fbUserInfo");
        lineProfile = getArguments().getParcelable("lineProfile");

        // Only WeChat and LINE change the prompt and button text; a Facebook-only bind keeps the
        // layout's text.
        if (wxUserInfo != null) {
            tx_relate_account.setText(String.format(getResources().getString(R.string.relate_account_prompt), getResources().getString(R.string.app_name),
                    getResources().getString(R.string.app_name),getResources().getString(R.string.app_name)));
            btn_bind.setText(String.format(getResources().getString(R.string.login_and_relate_account)));
        } else if (lineProfile != null) {
            tx_relate_account.setText(String.format(getResources().getString(R.string.relative_account_prompt), getResources().getString(R.string.app_name),
                    getResources().getString(R.string.app_name), getResources().getString(R.string.share_to_line),getResources().getString(R.string.app_name)));
            btn_bind.setText(String.format(getResources().getString(R.string.relative_account), getResources().getString(R.string.share_to_line)));
        }

        // The strategy is chosen in Facebook, LINE, WeChat order, while bind() picks the user
        // object in WeChat, Facebook, LINE order.
        if (fbUserInfo != null) {
            thirdPartyStrategy = new ThirdPartyStrategy(ThirdPartyPlatform.FACEBOOK);
        } else if (lineProfile != null) {
            thirdPartyStrategy = new ThirdPartyStrategy(ThirdPartyPlatform.LINE);
        } else if (wxUserInfo != null) {
            thirdPartyStrategy = new ThirdPartyStrategy(ThirdPartyPlatform.WEIXIN);
        }
        btn_bind.setOnClickListener(this);
    }

    /**
     * Passes activity results on to the strategy, so the platform SDK's sign-in flow can deliver
     * its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdPartyStrategy != null) {
            thirdPartyStrategy.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * Reuses an existing dialog instead of stacking a second one, and keeps it from closing on an
     * outside touch while the request runs.
     */
    public void showThirdPartyLoginDialog() {
        if (dialog == null) {
            dialog = new NormalDialog(mContext);
        }
        dialog.setTitle(mContext.getResources().getString(R.string.login_ing));
        dialog.showLoadingDialog();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog that is not showing is
     * kept and reused by the next show call.
     */
    public void closeThirdPartyLoginDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


    /**
     * After trimming, an empty name with a non-empty password asks for the account; any other
     * empty combination shows the generic not-empty message. The name is then accepted if it is
     * numeric, an email, or starts with '+'.
     */
    private void bind() {
        String mInputName = et_account.getText().toString().trim();
        String mInputPwd = et_pwd.getText().toString().trim();
        if (mInputName == null || mInputName.equals("") || mInputPwd == null || mInputPwd.equals("")) {
            if ((mInputName == null || mInputName.equals("")) && mInputPwd != null && !mInputPwd.equals("")) {
                T.showShort(mContext, R.string.input_account);
            } else if (mInputPwd == null || mInputPwd.equals("")) {
                T.showShort(mContext, R.string.not_empty);
            } else {
                T.showShort(mContext, R.string.not_empty);
            }
            return;
        }
        boolean isNumeric = Utils.isNumeric(mInputName);
        boolean isEmail = Utils.isEmail(mInputName);
        // Safe to index because the empty case has already returned.
        boolean isStartCountryCode = mInputName.charAt(0) == '+';
        if (!isNumeric && !isEmail && !isStartCountryCode) {//判断输入的是否是正确的邮箱格式或手机号码格式
            T.showShort(mContext, R.string.phone_or_email_format_error);
            return;
        }
        // A numeric name that does not start with 0 must pass isMobileNO and then gets the country
        // prefix. For example, country code 44 and input 7700900123 become +44-7700900123. Numbers
        // that start with 0 are sent unchanged.
        if (isNumeric) {
            //判断是否是手机号的合理性
            boolean isStartZero = mInputName.charAt(0) == '0';
            if (!isStartZero) {
                if (!Utils.isMobileNO(mInputName)) {
                    T.showShort(mContext, R.string.phone_or_email_format_error);
                    return;
                }
                String countryCodeStr = "+" + countryCode.getCountryCode();
                mInputName = countryCodeStr + "-" + mInputName;
            }
        } else {
            // A non-email name that starts with '+' must pass the check for numbers that include a
            // country code.
            if (!isEmail) {
                if (!Utils.isMobileNOAddCountryCode(mInputName)) {
                    T.showShort(mContext, R.string.phone_or_email_format_error);
                    return;
                }
            }
        }
        showThirdPartyLoginDialog();
        if (wxUserInfo != null) {
            bindThirdPartyUser(wxUserInfo, mInputName, mInputPwd);
        } else if (fbUserInfo != null) {
            bindThirdPartyUser(fbUserInfo, mInputName, mInputPwd);
        } else if (lineProfile != null) {
            bindThirdPartyUser(lineProfile, mInputName, mInputPwd);
        }
    }


    /**
     * userInfo and the credentials are captured by the listener, so a repeated call on error
     * reuses exactly the same values.
     */
    private void bindThirdPartyUser(Object userInfo, String
            mInputName, String mInputPwd) {
        ThirdPartyStrategy strategy = thirdPartyStrategy;
        ThirdLoginListener<ThirdPartyLoginResult> thirdLoginListener;
        thirdLoginListener = new ThirdLoginListener<ThirdPartyLoginResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error_code, Throwable throwable) {
                closeThirdPartyLoginDialog();
                // An empty code shows the generic operator error. Codes that Utils.isTostCmd
                // recognises show the server's message from the throwable. Other codes map to
                // specific prompts.
                if(TextUtils.isEmpty(error_code)){
                    T.showShort(mContext, Utils.getErrorWithCode(R.string.operator_error,error_code));
                }else if (Utils.isTostCmd(error_code)) {
                    T.showShort(mContext, Utils.GetToastCMDString(error_code,
                            throwable.getMessage()));
                    return;
                }else {
                    switch (error_code) {
                        case "998":
                            // Code 998 reissues the bind with the same arguments. The dialog was
                            // closed just above, so the repeat runs without it.
                            bindThirdPartyUser(userInfo, mInputName, mInputPwd);
                            break;
                        case "999":
                            T.showShort(mContext, R.string.other_was_checking);
                            break;
                        case "10902005":
                            T.showShort(mContext, R.string.password_error);
                            break;
                        case "10902004":
                            T.showShort(mContext, R.string.account_no_exist);
                            break;
                        case "10902007":
                            T.showLong(mContext, R.string.input_countrycode);
                            break;
                        case "10902011":
                            T.showShort(mContext, R.string.account_no_exist);
                            break;
                        case "10902003":
                            T.showShort(mContext, R.string.password_error);
                            break;
                        default:
                            T.showShort(mContext, Utils.getErrorWithCode(R.string.operator_error,error_code));
                            break;
                    }
                }
            }

            @Override
            public void onLoginSuccess(ThirdPartyLoginResult data) {
                closeThirdPartyLoginDialog();
                // The strategy's login is given both the server result and the original platform
                // profile to finish signing in through the host activity.
                if (thirdPartyStrategy != null) {
                    thirdPartyStrategy.login(getActivity(), data, userInfo);
                }
            }
        };
        // The binder belongs to the strategy chosen in initComponent, not to the type of userInfo.
        strategy.binder.bind(userInfo, mInputName, mInputPwd, thirdLoginListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosee_country:
                // The chosen country comes back through the ACTION_COUNTRY_CHOOSE broadcast, not
                // through an activity result.
                Intent mIntent = new Intent(mContext, SearchListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_bind:
                bind();
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two REPLACE actions do the same thing: they overwrite both input fields with the
            // username and password extras.
            if (intent.getAction().equals("com.yyp2p.ACTION_COUNTRY_CHOOSE")) {
                CountryCode.CountryCodeBean curCounCode = (CountryCode.CountryCodeBean) intent
                        .getSerializableExtra("CountryCodeBean");
                tx_country.setText(curCounCode.getCountryName());
                // Later bind() calls prefix phone numbers with this country's code.
                countryCode = curCounCode;
            } else if (intent.getAction().equals("com.yyp2p.REPLACE_PHONE_LOGIN")) {//重置密码界面点击手机登录
                et_account.setText(intent.getStringExtra("username"));
                et_pwd.setText(intent.getStringExtra("password"));
            } else if (intent.getAction().equals("com.yyp2p.REPLACE_EMAIL_LOGIN")) {
                et_account.setText(intent.getStringExtra("username"));
                et_pwd.setText(intent.getStringExtra("password"));
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreateView but released only here, when the fragment is
        // destroyed.
        if (isRegFilter) {
            mContext.unregisterReceiver(mReceiver);
            isRegFilter = false;
        }

    }
}
