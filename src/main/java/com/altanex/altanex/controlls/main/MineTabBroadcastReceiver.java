/*
 * Routes two broadcast actions to the mine tab fragment. A changed album is redrawn, and a refresh
 * request reloads the page info.
 */
package com.altanex.altanex.controlls.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineTabBroadcastReceiver extends BroadcastReceiver {
    final MineTabFragment fragment;

    MineTabBroadcastReceiver(MineTabFragment mineTabFragment) {
        this.fragment = mineTabFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The literal is compared against the action, so a null action matches neither branch. Any
        // other action is ignored.
        if ("action.album.change".equals(intent.getAction())) {
            this.fragment.refreshAlbum();
        } else if ("action.refresh.mine.info".equals(intent.getAction())) {
            this.fragment.loadHomePageInfo();
        }
    }
}
