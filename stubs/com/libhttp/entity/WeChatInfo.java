/*
 * Stand-in for the account server client's WeChat user (WeChat is a sign-in service, not served
 * by any registry): the WeChat user that the WeChat sign-in returned.
 */
package com.libhttp.entity;

import java.io.Serializable;

public class WeChatInfo implements Serializable {
    private final String unionid;

    public WeChatInfo(String unionid) {
        this.unionid = unionid;
    }

    public String getUnionid() {
        return unionid;
    }
}
