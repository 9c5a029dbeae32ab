/*
 * Applies broadcasts to a City58ListViewFragment: a city change resets and reloads the list, and a
 * follow or unfollow updates the provider's record for that user before redrawing.
 */
package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.models.user.UserInfoModel;

class City58Receiver extends BroadcastReceiver {
    final City58ListViewFragment fragment;

    City58Receiver( City58ListViewFragment fragment ){
        this.fragment = fragment;
    }
    @Override
    public void onReceive( Context context, Intent intent ) {
          if( "action.location.city.change".equals( intent.getAction() ) ) {
                    fragment.resetAndLoadData();
                } else if( "action.user.follow.add".equals( intent.getAction() ) || "action.user.follow.remove".equals( intent.getAction() ) ) {// 用户关注
          // The intent must carry a UserInfoModel under this key, since its userId is read without
          // a null check.
          UserInfoModel user = (UserInfoModel) intent.getSerializableExtra( "user.info.model" );
          // A follow that went through or an unfollow that failed leaves the user followed.
          if( intent.getBooleanExtra( "user.info.user.follow.state", false ) == "action.user.follow.add".equals( intent.getAction() ) ){
              fragment.dataProvider2.followSuccess( user.userId );
          }else{
              fragment.dataProvider2.followFail( user.userId );
          }
          fragment.setupDataView();
        }
    }
}
