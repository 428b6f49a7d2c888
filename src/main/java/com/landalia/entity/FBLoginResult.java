package com.landalia.entity;

import java.io.Serializable;

/** A Facebook login result: the Facebook user. */
public class FBLoginResult implements Serializable {
    private final String userId;

    public FBLoginResult(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
