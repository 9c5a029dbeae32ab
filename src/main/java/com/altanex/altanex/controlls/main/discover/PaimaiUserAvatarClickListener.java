/*
 * Opens the homepage of the user whose avatar was clicked, with the user taken from the clicked
 * view's tag. The override is onClickExecute from LoginCheckOnClickListener, not onClick, so the
 * click entry point stays in that base class.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class PaimaiUserAvatarClickListener extends LoginCheckOnClickListener {
    final PaimaiDetailFragment fragment;

    PaimaiUserAvatarClickListener(PaimaiDetailFragment paimaiDetailFragment, Context context) {
        super(context);
        this.fragment = paimaiDetailFragment;
    }

    @Override
    public void onClickExecute(View v) {
        Object object = v.getTag();
        // The tag must hold a UserInfoModel; if it is missing or of another type, the click does
        // nothing.
        if (object != null && (object instanceof UserInfoModel)) {
            UserInfoModel user = (UserInfoModel) object;
            // The homepage bundle is built from both userId and userType of the tagged model.
            Bundle bundle = BundleFactory.defaultHomepageBundle(user.userId, user.userType);
            ActivityNavigator.startActivityClass(this.fragment.getActivity(), ActivityAction.Action_HomePageActivity, bundle);
        }
    }
}
