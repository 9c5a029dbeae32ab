/*
 * A RelativeLayout with only the XML-inflation constructor; it adds no drawing or layout of its
 * own.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 页面顶部导航栏容器，子视图由布局给出
 */
public class TopNavFuction extends RelativeLayout {

    public TopNavFuction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
