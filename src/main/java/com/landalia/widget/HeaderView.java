package com.landalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yyp2p.R;

/** The device's header image; every device shows the same device picture. */
public class HeaderView extends ImageView {
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateImage(String contactId) {
        setImageResource(R.drawable.header_device);
    }
}
