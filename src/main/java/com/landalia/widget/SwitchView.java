package com.landalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch shown as one solid colour: mode 1 is on (blue), 2 is off (gray), 0 is waiting
 * for a reply (pale); the screen ignores taps in mode 0.
 */
public class SwitchView extends View {
    private int mode;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModeStatde(int mode) {
        this.mode = mode;
        setBackgroundColor(mode == 1 ? 0xFF1E88E5 : mode == 2 ? 0xFF888888 : 0xFFCCCCCC);
    }

    public int getModeStatde() {
        return mode;
    }
}
