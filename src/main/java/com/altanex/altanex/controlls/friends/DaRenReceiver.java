/*
 * Turns follow and unfollow broadcasts into updates on a DaRenListViewFragment's provider, then
 * redraws the list.
 */
package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.models.user.UserInfoModel;

class DaRenReceiver extends BroadcastReceiver {
    final DaRenListViewFragment fragment;

    DaRenReceiver( DaRenListViewFragment fragment ){
        this.fragment = fragment;
    }
    @Override
    public void onReceive( Context context, Intent intent ) {
          if( "action.user.follow.add".equals( intent.getAction() ) || "action.user.follow.remove".equals( intent.getAction() ) ) {// 用户关注
          UserInfoModel user = (UserInfoModel) intent.getSerializableExtra( "user.info.model" );
          // The action and the state extra are compared as booleans: add with true, or remove with
          // false, both call followSuccess, while add with false or remove with true call
          // followFail.
          if( intent.getBooleanExtra( "user.info.user.follow.state", false ) == "action.user.follow.add".equals( intent.getAction() ) ){
              fragment.dataProvider3.followSuccess( user.userId );
          }else{
              fragment.dataProvider3.followFail( user.userId );
          }
          fragment.setupDataView();
        }
    }
}
