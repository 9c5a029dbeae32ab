// Stand-in for the Qiniu streaming SDK: the layout that holds the camera preview.
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE { FULL }

    private SHOW_MODE showMode = SHOW_MODE.FULL;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only; the SDK sizes previews by it.
     */
    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
    }

}
