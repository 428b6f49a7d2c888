package com.landalia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track with a knob. Mode 1 is on (knob right, blue), 2 is off (knob
 * left, gray), 0 is waiting for a reply (knob in the middle, pale); the screen ignores taps in mode 0.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int mode;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModeStatde(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getModeStatde() {
        return mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(mode == 1 ? 0xFF1E88E5 : mode == 2 ? 0xFF888888 : 0xFFCCCCCC);
        canvas.drawRoundRect(track, r, r, paint);
        float x = mode == 1 ? w - r : mode == 2 ? r : w / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, r, r - 3, paint);
    }
}
