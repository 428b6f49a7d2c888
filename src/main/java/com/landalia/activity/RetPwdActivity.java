/*
 * Takes an account and a new password, prefixes a phone number with the chosen country code, and
 * calls AccountServer.resetPassword while a loading dialog shows. On success it broadcasts, within
 * this app's package, the account as typed and the password so the login screen can fill them in,
 * then closes. On failure it shows either an account-not-found message or an error carrying the
 * code.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landalia.entity.CountryCode;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.libhttp.AccountServer;
import com.yyp2p.R;

/**
 * Password reset of a phone or e-mail account (extra "countryCode": the country of a phone number);
 * then the account and its new password go back to the login screen with REPLACE_PHONE_LOGIN or
 * REPLACE_EMAIL_LOGIN.
 */
public class RetPwdActivity extends BaseActivity implements View.OnClickListener {
    private CountryCode.CountryCodeBean countryCode;
    private EditText et_account;
    private EditText et_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ret_pwd);
        countryCode = (CountryCode.CountryCodeBean) getIntent().getSerializableExtra("countryCode");
        ((TextView) findViewById(R.id.tx_country)).setText(countryCode.toString());
        et_account = (EditText) findViewById(R.id.et_account);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String name = et_account.getText().toString().trim();
        final String pwd = et_pwd.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        if (name.isEmpty() || pwd.isEmpty()) {
            T.showShort(this, R.string.not_empty);
            return;
        }
        final boolean isEmail = Utils.isEmail(name);
        String account = name;
        // Only a mobile number gets the "+code-" prefix, e.g. code 86 and 12345 become
        // "+86-12345"; e-mail and other input is sent as typed.
        if (Utils.isMobileNO(name)) {
            account = "+" + countryCode.getCountryCode() + "-" + name;
        }
        showLoadingDialog(null, 0);
        AccountServer.resetPassword(account, pwd, new AccountServer.Callback<String>() {
            @Override
            public void onSuccess(String userId) {
                dialog.dismiss();
                // The action follows only the isEmail check, so any account that is not an e-mail,
                // number or not, goes to the phone login.
                Intent intent = new Intent(isEmail ? "com.yyp2p.REPLACE_EMAIL_LOGIN" : "com.yyp2p.REPLACE_PHONE_LOGIN");
                // The broadcast carries the name without the country prefix.
                intent.putExtra("username", name);
                intent.putExtra("password", pwd);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                dialog.dismiss();
                if (AccountServer.ACCOUNT_NOT_EXIST.equals(errorCode)) {
                    T.showShort(RetPwdActivity.this, R.string.account_no_exist);
                } else {
                    T.showShort(RetPwdActivity.this, Utils.getErrorWithCode(R.string.operator_error, errorCode));
                }
            }
        });
    }
}
