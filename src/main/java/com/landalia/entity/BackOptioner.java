package com.landalia.entity;

/** How the web page wants the back button handled: "redirect", "back", or empty for plain back. */
public class BackOptioner {
    private String backWay;

    public String getBackWay() {
        return backWay;
    }
}
