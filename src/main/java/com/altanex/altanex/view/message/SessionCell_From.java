package com.altanex.altanex.view.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * Bubble for a received message; an avatar tap opens the sender's homepage.
 */
public class SessionCell_From extends SessionCellBase {

    public SessionCell_From(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_session_cell_from;
    }


    /**
     * Replaces the base onClick, so text-link taps are not handled in received bubbles.
     */
    @Override
    public void onClick(View v) {
        if (v == sessioncell_id_usericon) {
            Bundle bundle = BundleFactory.defaultHomepageBundle(sessionModel.userInfoTo.userId, sessionModel.userInfoTo.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        }
    }
}
