/*
 * Turns the user-state broadcast into listener calls. When a user is logged in, it first runs
 * GuestUserSync, then passes the current login state to each non-null registered listener. All of
 * this happens while holding the listeners lock that UserManager uses for adds and removes.
 */
package com.altanex.altanex.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.gallery.GuestUserSync;

/** 用户监听器通知 */
class UserStateReceiver extends BroadcastReceiver {
	
	final UserManager owner;
	
	UserStateReceiver(UserManager userMgr){
		this.owner = userMgr;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if(action.equals("action.user.state.change")){
			synchronized (owner.listeners) {
                if (owner.isLoggedIn()) {
                    GuestUserSync.sync();
                }

				for (UserStateListener listener : owner.listeners) {
					if (listener != null) {
						listener.onUserStateChanged(owner.isLoggedIn());
					}
				}
			}
		}
	}
}
