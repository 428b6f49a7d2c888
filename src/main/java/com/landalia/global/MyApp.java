package com.landalia.global;

import android.app.Application;
import android.util.DisplayMetrics;

import com.landalia.P2PConnect;

/** The application: keeps the app context and the screen size, and hands the camera callback to the P2P SDK. */
public class MyApp extends Application {
    public static MyApp app;
    public static int SCREENHIGHT;
    public static int SCREENWIGHT;
    public static boolean isRegistedThirdPush = false;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREENHIGHT = dm.heightPixels;
        SCREENWIGHT = dm.widthPixels;
        P2PConnect.start(this);
    }
}
