// Stand-in for the etsy StaggeredGrid library's StaggeredGridView: a multi-column grid of adapter items.
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView with the two settings the callers use: column count and item margin (the space
 * between items and around the grid). Rows take the height of their tallest item; items are not
 * packed column by column.
 */
public class StaggeredGridView extends GridView {
    private static final int DEFAULT_COLUMNS = 2;

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(DEFAULT_COLUMNS);
        setStretchMode(STRETCH_COLUMN_WIDTH);
    }

    public void setColumnCount(int columnCount) {
        setNumColumns(columnCount > 0 ? columnCount : DEFAULT_COLUMNS);
    }

    public void setItemMargin(int margin) {
        setHorizontalSpacing(margin);
        setVerticalSpacing(margin);
        setPadding(margin, margin, margin, margin);
        setClipToPadding(false);
    }
}
