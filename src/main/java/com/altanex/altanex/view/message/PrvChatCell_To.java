/*
 * Bubble cell for messages the current user sends; it only supplies its layout and inherits all
 * binding and click handling.
 */
package com.altanex.altanex.view.message;

import android.content.Context;

import com.altanex.altanex.R;

/**
 * 发送给对方用户的单元格
 */
public class PrvChatCell_To extends PrvChatCellBase {

    public PrvChatCell_To(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_session_cell_to;
    }
}
