/*
 * A GridView measured with an open-ended height so that every row is laid out, flagging while that
 * measuring is under way.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView/ListView中展开全部行的GridView
 */
public class MeasureGridView extends GridView {
    private boolean expanded;

    public MeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否处于展开测量中（此时getView只用于量高度）
     */
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        expanded = true;
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        expanded = false;
    }
}
