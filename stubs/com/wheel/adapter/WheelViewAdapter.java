// Stand-in for the android-wheel library's WheelViewAdapter: the items a WheelView shows, as text.
package com.wheel.adapter;

public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The android-wheel WheelViewAdapter supplies each item as a View through getItem; this stub
     * asks only for text.
     */
    CharSequence getItemText(int index);
}
