/*
 * Reloads the manifest fragment's data when a broadcast with the action 'action.paysuccess.duo9'
 * arrives and ignores any other action.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.controlls.tabmine.LogDuo9Activity.ManifestFragment;

class PaySuccessReceiver extends BroadcastReceiver {
	private final ManifestFragment fragment;
	
	PaySuccessReceiver(ManifestFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action.paysuccess.duo9"))
			fragment.reloadData();
	}
}
