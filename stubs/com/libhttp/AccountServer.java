/*
 * Stand-in for the account server and its HTTP client (a sign-in service, not served by any
 * registry). It answers from the accounts a run or a test sets up with add(...); an account is
 * found by its name (a "+code-number" phone number or an e-mail) or by its user id. Answers are
 * delivered on the main looper, like the real client's.
 */
package com.libhttp;

import android.os.Handler;
import android.os.Looper;

import com.libhttp.entity.ThirdPartyLoginResult;

import java.util.ArrayList;
import java.util.List;

public class AccountServer {
    /** The error code of a wrong password. */
    public static final String PASSWORD_ERROR = "10902003";
    /** The error code of an unknown account. */
    public static final String ACCOUNT_NOT_EXIST = "10902011";
    private static final List<Account> ACCOUNTS = new ArrayList<>();

    public interface Callback<T> {
        void onSuccess(T data);

        void onError(String errorCode, Throwable throwable);
    }

    private static class Account {
        final String name;
        final String userId;
        String password;

        Account(String name, String password, String userId) {
            this.name = name;
            this.password = password;
            this.userId = userId;
        }
    }

    public static void add(String name, String password, String userId) {
        ACCOUNTS.add(new Account(name, password, userId));
    }

    public static void clear() {
        ACCOUNTS.clear();
    }

    /** Binds a platform's user to the account, when the password is right, and logs the account in. */
    public static void bindThirdParty(final String platform, final String thirdUserId, String name, String password,
                                      final Callback<ThirdPartyLoginResult> callback) {
        final Account account = check(name, password, callback);
        if (account != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new ThirdPartyLoginResult(account.userId));
                }
            });
        }
    }

    /** Sets a new password of the account; answers its user id. */
    public static void resetPassword(String name, final String password, final Callback<String> callback) {
        final Account account = check(name, null, callback);
        if (account != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    account.password = password;
                    callback.onSuccess(account.userId);
                }
            });
        }
    }

    /** The account, or null after posting the error: an unknown account or (unless password is null) a wrong password. */
    private static Account check(String name, String password, final Callback<?> callback) {
        String code = null;
        Account account = null;
        for (Account a : ACCOUNTS) {
            if (a.name.equals(name) || a.userId.equals(name)) {
                account = a;
            }
        }
        if (account == null) {
            code = ACCOUNT_NOT_EXIST;
        } else if (password != null && !account.password.equals(password)) {
            code = PASSWORD_ERROR;
        }
        if (code == null) {
            return account;
        }
        final String errorCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode, new Exception(errorCode));
            }
        });
        return null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
