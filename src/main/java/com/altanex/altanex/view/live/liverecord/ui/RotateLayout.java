/*
 * A FrameLayout with only the constructor that XML inflation calls; it adds no drawing or layout
 * of its own.
 */
package com.altanex.altanex.view.live.liverecord.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 对焦框的容器，推流管理器在其中摆放对焦指示View
 */
public class RotateLayout extends FrameLayout {

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
