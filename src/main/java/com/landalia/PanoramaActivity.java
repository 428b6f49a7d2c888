package com.landalia;

import android.os.Bundle;
import android.widget.TextView;

import com.CalteLor.PanoSDK;
import com.landalia.activity.BaseActivity;
import com.landalia.data.Contact;
import com.yyp2p.R;

/**
 * The live view of a panorama (fisheye) camera, drawn by the panorama view behind PanoSDK as a
 * sphere. Extras: "contact" (Contact), "connectType" (int).
 */
public class PanoramaActivity extends BaseActivity {
    private Contact mContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama);
        mContact = (Contact) getIntent().getSerializableExtra("contact");
        ((TextView) findViewById(R.id.tv_name)).setText(mContact.contactName);
        PanoSDK.setShowMode(PanoSDK.PM_SPHERE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PanoSDK.startPreview();
    }

    @Override
    protected void onPause() {
        PanoSDK.stopPreview();
        super.onPause();
    }
}
