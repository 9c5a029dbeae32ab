/*
 * Shows a single line of text from its layout, and setEmptyText replaces that text.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.view.BaseLinearLayout;

public class WineCommentNullCell extends BaseLinearLayout {
    private TextView emptyText;

    public WineCommentNullCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_comment_null_cell;
    }

    @Override
    protected void initView() {
        emptyText = (TextView) findViewById(R.id.comment_null_text);
    }

    /**
     * emptyText is only assigned in initView, so calling this before that lookup fails on a null
     * field.
     */
    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

}
