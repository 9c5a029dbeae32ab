/*
 * Bubble cell for messages received from the other user, using the from layout; clicking the
 * avatar opens that user's home page.
 */
package com.altanex.altanex.view.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;

/**
 * From用户的单元格
 */
public class PrvChatCell_From extends PrvChatCellBase {

    public PrvChatCell_From(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_session_cell_from;
    }

    @Override
    public void onClick(View v) {
        // This override does not call the base handler, so text-body clicks do nothing here; the
        // home page is opened with userInfoTo's userId and userType from the last bound model.
        if (v == sessioncell_id_usericon) {
            Bundle b = BundleFactory.defaultHomepageBundle(mSessionModel.userInfoTo.userId, mSessionModel.userInfoTo.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, b);
        }
    }
}
