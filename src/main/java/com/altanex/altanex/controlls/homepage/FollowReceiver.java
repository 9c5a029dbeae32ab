package com.altanex.altanex.controlls.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.models.user.UserInfoModel;

/**
 * Keeps the header's follow icon in step with follow changes broadcast from anywhere in the app.
 */
class FollowReceiver extends BroadcastReceiver {
   final HomePageActivity.HomePageTabFragment fragment;

   FollowReceiver(HomePageActivity.HomePageTabFragment tabFragment) {
      this.fragment = tabFragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if("action.user.follow.add".equals(intent.getAction()) || "action.user.follow.remove".equals(intent.getAction())) {
         // This replaces the whole header user with the broadcast model, even if it belongs to a
         // different user than the one shown.
         UserInfoModel model = (UserInfoModel)intent.getSerializableExtra("user.info.model");
         this.fragment.myInfoModel.user = model;
         this.fragment.updateFollowIcon(this.fragment.myInfoModel.user);
      }

   }
}
