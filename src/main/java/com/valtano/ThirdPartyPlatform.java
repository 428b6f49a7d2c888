package com.valtano;

/** The third-party login platforms. */
public enum ThirdPartyPlatform {
    FACEBOOK, LINE, WEIXIN
}
