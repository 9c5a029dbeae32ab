package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.common.ImageCommentListViewFragment;
import com.altanex.altanex.controlls.common.ImageCommentListViewFragment$ImageGridListAdapter;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiYiSaiCmtListNetworkProvider;
import com.altanex.altanex.view.saiyisai.SaiYiSaiDetailHeaderView;

/**
 * Comment list for one post under a header view that shows the post itself.
 */
public class SaiYiSaiDetailActivity$SaiYiSaiDetailListViewFragment extends ImageCommentListViewFragment {
    SaiYiSaiCmtListNetworkProvider provider = new SaiYiSaiCmtListNetworkProvider();
    Pai9WineModel model;
    AbstractResponseListener responseListener = new SaiYiSaiCommentSubmitHandler(this);

    private SaiYiSaiDetailHeaderView header;

    @Override
    protected PageDataProvider getDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void finish2() {

        // When the comment panel is open, back closes only the panel.
        if (commentView.isVisible()) {
            commentView.hidePanel();
        } else {
            super.finish2();
        }
    }

    @Override
    protected void handleIntent(Intent pIntent) {
        // Reads the same intent key as the activity; model must be set before onCreate uses it.
        this.model = (Pai9WineModel) pIntent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews(ViewGroup pRootView, Bundle pSavedInstanceState) {

        super.initViews(pRootView, pSavedInstanceState);

        commentView.setPanelListener(new SaiYiSaiCommentListener(this));

        // 设置header
        header = new SaiYiSaiDetailHeaderView(getActivity());
        header.bindDataToView(model);
        // The header is added before setAdapter, which older list views require.
        listView.addHeaderView(header);

        gridAdapter = new ImageCommentListViewFragment$ImageGridListAdapter(getActivity(), provider.getEntryList());
        listView.setAdapter(gridAdapter);

    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // The provider needs the post id before loading starts at fragment start.
        provider.setReqId(model.id);
    }

    @Override
    protected void setupDataView() {

        // The header comment count is updated on every load, together with the list.
        header.refreshCmtCount(provider.getCommentCount()); // 更新头部
                                                            // saiyisaiheaderview
        gridAdapter.setDataSource(provider.getEntryList());
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }
}
