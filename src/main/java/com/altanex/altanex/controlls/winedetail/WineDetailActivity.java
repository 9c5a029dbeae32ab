/*
 * Opens a wine's detail page. handleIntent keeps the wine from the intent. initViews then adds
 * collect and share buttons to the action bar's right side and gives each a listener holding this
 * activity. It also posts a query for the wine's collection status by its pid and adds the detail
 * list fragment. showShareWindow builds a fresh share popup and drops it below the action bar.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.home.Pai9WineModel;

/**
 * 酒项目详情界面: action bar with collect and share buttons; the detail and its comments are in
 * WineDetailListViewFragment.
 */
public class WineDetailActivity extends JPushActivity {

    Pai9WineModel wineModel;
    ImageButton collectButton; // 收藏按钮
    PopupWindow popupWindow; // 分享popup
    private ImageButton shareButton; // 分享按钮

    /**
     * Starts false; initViews only posts the status query, so its reply arrives after the screen
     * is built.
     */
    boolean collected = false;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The fragment reads the wine from the same intent key.
        wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews() {
        super.initViews();

        setActionBarTitle("酒款详情");
        // 收藏和分享按钮
        collectButton = new ImageButton(this);
        collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
        collectButton.setBackgroundResource(R.drawable.transparent_background);

        shareButton = new ImageButton(this);
        shareButton.setImageResource(R.drawable.png_common_actionbar_share);
        shareButton.setBackgroundResource(R.drawable.transparent_background);

        getActionBarView().addViewToActonBarRight(new View[]{collectButton, shareButton});

        collectButton.setOnClickListener(new WineDetailCollectionClickListener(this, this));
        shareButton.setOnClickListener(new ShareClickListener(this, this));

        // 查询收藏状态
        JsonRequest.post(ApiAction.WineQueryCollection, RequestBuilder.withPid(wineModel.pid),
                new CollectionStatusCallback(this));

        addFragmentToContainer(WineDetailListViewFragment.newInstance());
    }

    final void showShareWindow() {
        // A new popup replaces the field on every call; an earlier one is not dismissed here.
        popupWindow = ShareManager.getInstance().createSharePopupWindow(this, new WineDetailShareCallback(this));
        popupWindow.showAsDropDown(getActionBarView());
    }
}
