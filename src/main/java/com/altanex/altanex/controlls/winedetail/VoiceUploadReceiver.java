/*
 * Keeps the fragment's header in step with changes made on other screens. A voice upload broadcast
 * stores the returned URL as the wine's voice, and a wine-year broadcast stores the new year in
 * the model's picture info. Either one then calls bindHeaderData.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoiceUploadReceiver extends BroadcastReceiver {
	private final WineDetailListViewFragment fragment;

	VoiceUploadReceiver(WineDetailListViewFragment wineDetailListViewFragment) {
		fragment = wineDetailListViewFragment;
	}

	@Override
    public void onReceive(Context eContext, Intent eIntent) {
        // Any other action is ignored.
        if ("action.voice.upload".equals(eIntent.getAction())) {
            String url = eIntent.getStringExtra("voice.upload.response.http");
            fragment.wineModel.voice = url;
            fragment.bindHeaderData();
        }else if("action.wine.year.change".equals(eIntent.getAction())){
        	String wineYear = eIntent.getStringExtra("action.extra.wine.year.change");
        	fragment.wineModel.picInfo.wineyear = wineYear;
        	fragment.bindHeaderData();
        }
    }
}
