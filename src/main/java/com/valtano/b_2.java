package com.valtano;

/** The third-party login platforms. */
public enum b_2 {
    FACEBOOK, LINE, WEIXIN
}
