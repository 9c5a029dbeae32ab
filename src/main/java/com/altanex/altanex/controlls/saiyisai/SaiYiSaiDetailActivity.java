package com.altanex.altanex.controlls.saiyisai;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.http.ApiClient;
import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.ApiRequest;
import com.altanex.altanex.http.api.RequestParamsBuilder;
import com.altanex.altanex.manager.SharePopupFactory;
import com.altanex.altanex.models.home.Pai9WineModel;

import org.json.JSONObject;

/**
 * 晒一晒记录详细
 * 包括发布信息/晒图/评论等
 *
 */
public class SaiYiSaiDetailActivity extends JPushActivity{
	
	ImageButton collectButton;
	private ImageButton shareButton;
	PopupWindow sharePopup;
	Pai9WineModel wineRecord;
	boolean collected = false;
	
	@Override
	protected void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// A record must be present under this key. initContent reads wineRecord.id when it queries
		// the collection state.
		wineRecord = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
	}
	
	@Override
	protected void initContent() {
		super.initContent();
		this.collectButton = new ImageButton(this);
	    this.collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
		this.collectButton.setBackgroundResource(R.drawable.transparent_background);
		this.shareButton = new ImageButton(this);
	    this.shareButton.setImageResource(R.drawable.png_common_actionbar_share);
		this.shareButton.setBackgroundResource(R.drawable.transparent_background);
		// Both buttons go on the right of the action bar, with collect first.
		this.getActionBarHelper().addViewToActonBarRight(new View[]{collectButton,shareButton});
		this.collectButton.setOnClickListener(new CollectClickListener(this, this));
		this.shareButton.setOnClickListener(new ShareClickListener(this, this));
		// The query runs on every initContent. collected starts false, and nothing in this class
		// sets it.
		this.queryCollectionState();
		this.setContentFragment(new SaiYiSaiDetailActivity$SaiYiSaiDetailFragment());
	}
	
	private void queryCollectionState(){
		JSONObject params = RequestParamsBuilder.buildCollectionQuery(wineRecord.id);
		ApiRequest apiRequest = new ApiRequest(ApiAction.SaiYiSaiCollectionQuery, params);
		ApiClient.request(apiRequest, new CollectionQueryCallback(this));
	}
	
	/**
	 * 弹出分享界面
	 * 
	 */
	final void showSharePopup() {
		ShareDialogCallback dialogCallback = new ShareDialogCallback(this);
		// A new popup is built on every call and replaces the one held in sharePopup. It drops
		// down below the action bar.
		sharePopup = SharePopupFactory.getInstance().createPopup(this, dialogCallback);
		sharePopup.showAsDropDown(this.getActionBarHelper());
	}
}
