package com.altanex.altanex.view.message;

import android.content.Context;

import com.altanex.altanex.R;

/**
 * Bubble for a sent message; it only picks the layout and keeps the base click handling.
 */
public class SessionCell_To extends SessionCellBase {

    public SessionCell_To(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_session_cell_to;
    }

}
