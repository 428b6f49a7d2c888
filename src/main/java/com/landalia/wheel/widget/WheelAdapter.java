package com.landalia.wheel.widget;

/** The items a WheelView shows. */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
