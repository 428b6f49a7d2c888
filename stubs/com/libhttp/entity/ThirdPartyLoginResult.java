/*
 * Stand-in for the account server client's answer to a third-party login or bind (a sign-in
 * service, not served by any registry): the app account that is now logged in.
 */
package com.libhttp.entity;

public class ThirdPartyLoginResult {
    private final String userID;

    public ThirdPartyLoginResult(String userID) {
        this.userID = userID;
    }

    /** The account's user id. */
    public String getUserID() {
        return userID;
    }
}
