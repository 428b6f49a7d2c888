/*
 * Stand-in for the Aliyun mobile push SDK 3.x (not served by any registry): the auxiliary popup
 * activity a vendor-channel notification click opens. It reads the notice from its intent
 * ("title", "summary" and the extras map "extras") and hands it to onSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> extras = (Map<String, String>) getIntent().getSerializableExtra("extras");
        if (extras != null) {
            onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"), extras);
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
