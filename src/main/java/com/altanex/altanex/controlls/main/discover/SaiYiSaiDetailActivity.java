/*
 * Shows one photo-post record passed in the intent under "pai9.wine.object". The activity adds
 * collect and share buttons to the action bar, posts a collection-status query for the record id,
 * and hosts a comment list fragment. The fragment reads the same extra, puts a header bound to the
 * record above an image grid of comments, and keys its provider by the record id. After each load,
 * setupDataView refreshes the header's comment count and the grid. Exiting goes through the
 * fragment, so an open comment panel is closed before the screen itself finishes.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.home.Pai9WineModel;

import org.json.JSONObject;
import android.os.Bundle;
import android.view.ViewGroup;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.common.ImageCommentListViewFragment;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiYiSaiCmtListNetworkProvider;
import com.altanex.altanex.view.saiyisai.SaiYiSaiDetailHeaderView;

public class SaiYiSaiDetailActivity extends JPushActivity {

    private SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment listFragment = new SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment();
    Pai9WineModel model;
    ImageButton collectButton; // 收藏按钮
    PopupWindow sharePopup; // 分享popup
    private ImageButton shareButton; // 分享按钮

    boolean isCollected = false;

    private void queryCollectionStatus() {

        // The request puts the record id in its sid field; the handler receives this activity.
        JSONObject request = RequestBuilder.withSidField(model.id);
        JsonRequest.post(ApiAction.SaiYiSaiCollectionQuery, request, new SaiYiSaiCollectStatusHandler(this));
    }

    @Override
    protected void handleIntent(Intent pIntent) {
        super.handleIntent(pIntent);
        // queryCollectionStatus reads model.id, so this extra must be present and set before
        // initViews runs.
        this.model = (Pai9WineModel) pIntent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews() {
        super.initViews();

        setActionBarTitle("晒一晒详情");
        // 收藏和分享按钮
        collectButton = new ImageButton(this);
        collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
        collectButton.setBackgroundResource(R.drawable.transparent_background);

        shareButton = new ImageButton(this);
        shareButton.setImageResource(R.drawable.png_common_actionbar_share);
        shareButton.setBackgroundResource(R.drawable.transparent_background);

        // The buttons appear in array order: collect, then share.
        getActionBarView().addViewToActonBarRight(new View[]{collectButton, shareButton});

        collectButton.setOnClickListener(new SaiYiSaiCollectClickListener(this, this));
        shareButton.setOnClickListener(new SaiYiSaiDetailActionListener(this, this));

        queryCollectionStatus();

        addFragmentToContainer(listFragment);
    }

    final void showSharePopup() {

        SaiYiSaiShareListener shareCallback = new SaiYiSaiShareListener(this);
        // A new popup is built on each call and kept in sharePopup. It drops down below the action
        // bar.
        sharePopup = ShareManager.getInstance().createSharePopupWindow(this, shareCallback);
        sharePopup.showAsDropDown(getActionBarView());
    }

    @Override
    public void exitActivity() {
        // Exiting is delegated so the fragment can decide whether to close its comment panel or
        // finish.
        listFragment.finish2();
    }    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment receives every result after the base class has handled it.
        super.onActivityResult(requestCode, resultCode, data);

        listFragment.onActivityResult(requestCode, resultCode, data);
    }

public static class SaiYiSaiDetailListViewFragment extends ImageCommentListViewFragment {
    SaiYiSaiCmtListNetworkProvider provider = new SaiYiSaiCmtListNetworkProvider();
    Pai9WineModel model;
    /**
     * The comment-submit handler is created once per fragment and holds this fragment.
     */
    AbstractResponseListener responseListener = new SaiYiSaiCommentSubmitHandler(this);

    private SaiYiSaiDetailHeaderView header;

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    public void finish2() {

        // When the comment panel is showing, the first exit only hides it; a later exit reaches
        // the base finish2.
        if (commentView.isVisible()) {
            commentView.hidePanel();
        } else {
            super.finish2();
        }
    }

    @Override
    protected void handleIntent(Intent pIntent) {
        this.model = (Pai9WineModel) pIntent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews(ViewGroup pRootView, Bundle pSavedInstanceState) {

        super.initViews(pRootView, pSavedInstanceState);

        commentView.setPanelListener(new SaiYiSaiCommentListener(this));

        // 设置header
        header = new SaiYiSaiDetailHeaderView(getActivity());
        header.bindDataToView(model);
        // The header is added before setAdapter, the order older Android list views require.
        listView.addHeaderView(header);

        // gridAdapter is inherited from the base fragment and is built on the provider's list,
        // which setupDataView rebinds after loads.
        gridAdapter = new ImageCommentListViewFragment.ImageGridListAdapter(getActivity(), provider.getEntryList());
        listView.setAdapter(gridAdapter);

    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // The provider's request id comes from model.id, so handleIntent must have set model
        // before this line. Loading then starts when the fragment starts.
        provider.setReqId(model.id);
    }

    @Override
    protected void setupDataView() {

        // The comment count comes from the provider's latest response, not from the size of the
        // entry list.
        header.refreshCmtCount(provider.getCommentCount()); // 更新头部
                                                            // saiyisaiheaderview
        gridAdapter.setDataSource(provider.getEntryList());
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }
}
}
