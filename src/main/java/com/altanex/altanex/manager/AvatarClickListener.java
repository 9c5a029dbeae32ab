/*
 * Opens a user's homepage when an avatar view is clicked, reading the user from the view's tag and
 * starting the activity from the adapter's context.
 */
package com.altanex.altanex.manager;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

class AvatarClickListener implements View.OnClickListener {

    final DanmuManager.RecyclerViewAnimAdapter adapter;

    AvatarClickListener(DanmuManager.RecyclerViewAnimAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must already hold a UserInfoModel; any other tag fails the cast,
        // and a null tag fails on the next line.
        UserInfoModel userInfo = (UserInfoModel) v.getTag();
        Bundle bundle = BundleFactory.defaultHomepageBundle(userInfo.userId, userInfo.userType);
        ActivityNavigator.startActivityClass(adapter.context, ActivityAction.Action_HomePageActivity, bundle);
    }

}
