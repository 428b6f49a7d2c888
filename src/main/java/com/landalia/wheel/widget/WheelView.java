/*
 * Draws up to three adapter items in a vertical strip: the current item centred in black, with its
 * neighbours in gray. A drag turns finger movement into whole item steps and sends them through
 * setCurrentItem, which clamps the index, redraws and tells each listener. setAdapter and
 * resetCurrentItem neither clamp nor notify.
 */
package com.landalia.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel over its adapter's items: shows the current item between its neighbours, and a
 * vertical drag moves the current item by one per item height.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 3;
    private WheelAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item at the index (kept within the adapter's items) and tells the listeners. */
    public void setCurrentItem(int index) {
        if (adapter != null) {
            // Without an adapter the index is stored as given. With 10 items, 12 becomes 9 and -2
            // becomes 0. An empty adapter gives max(0, -1) = 0.
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        // Returning here means a drag past either end, clamped back to the same index, sends no
        // listener call.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /** Goes back to the first item without telling the listeners. */
    public void resetCurrentItem() {
        currentItem = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void refresh() {
        invalidate();
    }

    private int itemHeight() {
        // At least 1, so the drag step is never divided by zero before layout gives the view a
        // height.
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int h = itemHeight();
        for (int i = -1; i <= 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the text on the row's middle line.
            // Each neighbour sits one item height above or below it.
            float y = getHeight() / 2f + i * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with an item height of 50, a finger moving up 120 px gives 2 steps.
                // lastY then moves by 100, keeping the 20 px remainder for the next move. The cast
                // truncates toward zero, and moving down gives negative steps.
                int steps = (int) ((lastY - event.getY()) / itemHeight());
                if (steps != 0) {
                    lastY -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
