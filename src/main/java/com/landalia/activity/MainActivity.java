package com.landalia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yyp2p.R;

/** The home screen. */
public class MainActivity extends FragmentActivity {
    public static MainActivity instance;
    public static int discoverAnimFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
    }
}
