/*
 * Keeps the home page header's follow icon in step with follow changes made anywhere in the app.
 * HomePageTabFragment supplies this receiver from createReceiver and the two action strings from
 * getActions. When a broadcast carries the same userId as the user shown in the header, its friend
 * value is copied over and updateFollowIcon redraws both header icons.
 */
package com.altanex.altanex.controlls.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.models.user.UserInfoModel;

class FollowReceiver extends BroadcastReceiver {
   final HomePageActivity.HomePageTabFragment fragment;

   FollowReceiver(HomePageActivity.HomePageTabFragment tabFragment) {
      this.fragment = tabFragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if("action.user.follow.add".equals(intent.getAction()) || "action.user.follow.remove".equals(intent.getAction())) {
         // A broadcast about the header user copies its follow state into the shown user.
         UserInfoModel model = (UserInfoModel)intent.getSerializableExtra("user.info.model");
         UserInfoModel shown = this.fragment.myInfoModel.user;
         // A missing extra, a header user that has not loaded yet, or a broadcast about a
         // different user is ignored, so the header never shows another user's follow state.
         if (model != null && shown != null && model.userId != null && model.userId.equals(shown.userId)) {
            shown.friend = model.friend;
            this.fragment.updateFollowIcon(shown);
         }
      }

   }
}
