/*
 * A subclass that adds no behaviour and inherits the full ad rotation and click handling.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 酒款/商品详情页的文字广告轮播
 */
public class AdWineTextView extends AdBaseTextView {

    public AdWineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
