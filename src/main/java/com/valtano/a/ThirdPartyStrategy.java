package com.valtano.a;

import android.app.Activity;
import android.content.Intent;

import com.landalia.activity.MainActivity;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.FBLoginResult;
import com.landalia.global.NpcCommon;
import com.landalia.listener.ThirdLoginListener;
import com.libhttp.AccountServer;
import com.libhttp.entity.ThirdPartyLoginResult;
import com.libhttp.entity.WeChatInfo;
import com.linecorp.linesdk.LineProfile;
import com.valtano.ThirdPartyPlatform;

/** The third-party login of one platform: binds its user to an app account, then logs the account in. */
public class ThirdPartyStrategy {
    /** Binds the platform's user to an account and password through the account server. */
    public final Binder binder = new Binder();
    private final ThirdPartyPlatform platform;
    private String account;
    private String password;

    public ThirdPartyStrategy(ThirdPartyPlatform platform) {
        this.platform = platform;
    }

    /** Binds through the account server. */
    public class Binder {
        public void bind(Object userInfo, final String name, final String pwd, final ThirdLoginListener<ThirdPartyLoginResult> listener) {
            listener.onStart();
            AccountServer.bindThirdParty(platform.name(), userId(userInfo), name, pwd, new AccountServer.Callback<ThirdPartyLoginResult>() {
                @Override
                public void onSuccess(ThirdPartyLoginResult data) {
                    account = name;
                    password = pwd;
                    listener.onLoginSuccess(data);
                }

                @Override
                public void onError(String errorCode, Throwable throwable) {
                    listener.onError(errorCode, throwable);
                }
            });
        }
    }

    /** The platform's id of its user. */
    private String userId(Object userInfo) {
        switch (platform) {
            case FACEBOOK:
                return ((FBLoginResult) userInfo).getUserId();
            case LINE:
                return ((LineProfile) userInfo).getUserId();
            default:
                return ((WeChatInfo) userInfo).getUnionid();
        }
    }

    /**
     * Passes the result of the platform's sign-in screen on to the platform's SDK. The SDKs are
     * sign-in services that are not here (their users come in as WeChatInfo, FBLoginResult and
     * LineProfile), so there is nothing to pass it to.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Finishes the login: the bound account becomes the recent and logged-in one, and the main screen opens. */
    public void login(Activity activity, ThirdPartyLoginResult result, Object userInfo) {
        SharedPreferencesManager spm = SharedPreferencesManager.getInstance();
        spm.putData(activity, "gwell", "recentName", account);
        spm.putData(activity, "gwell", "recentPwd", password);
        if (account.startsWith("+")) {
            spm.putData(activity, "gwell", "recentCode", account.substring(1, account.indexOf('-')));
        }
        NpcCommon.mThreeNum = result.getUserID();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
