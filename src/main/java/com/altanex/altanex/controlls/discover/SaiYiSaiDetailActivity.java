/*
 * Shows the detail page for one shared wine post. The activity reads the post model from the
 * intent, puts collection and share buttons on the right of the custom action bar, and sends a
 * collection query for the post's id. It then hosts a nested fragment that lists the post's image
 * comments under a header view. Back presses and activity results go to that fragment. The
 * activity and the fragment each read the same "pai9.wine.object" extra, and the fragment uses the
 * post id as the request id of its comment list.
 */
package com.altanex.altanex.controlls.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.manager.SharePopupManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiYiSaiCmtListProvider;
import com.altanex.altanex.view.saiyisai.SaiYiSaiDetailHeaderView;

import org.json.JSONObject;

/**
 * 晒一晒详情<BR>
 */
public class SaiYiSaiDetailActivity extends JPushActivity {

    /**
     * Created when the activity is constructed, so exitActivity and onActivityResult always have a
     * fragment to forward to, even before initViews adds it to the container.
     */
    private SaiYiSaiDetailFragment fragment = new SaiYiSaiDetailFragment();
    private ImageButton shareButton;
    Pai9WineModel wineModel;
    ImageButton collectionButton;
    PopupWindow popupWindow;
    boolean isCollected = false;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // This extra is required: queryCollection dereferences wineModel.id, so a missing or
        // wrongly typed extra fails there.
        wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("晒一晒详情");

        // The buttons are built in code with a transparent background, so only the icon drawable
        // shows in the action bar.
        collectionButton = new ImageButton(this);
        collectionButton.setImageResource(R.drawable.png_common_actionbar_collection);
        collectionButton.setBackgroundResource(R.drawable.transparent_background);
        shareButton = new ImageButton(this);
        shareButton.setImageResource(R.drawable.png_common_actionbar_share);
        shareButton.setBackgroundResource(R.drawable.transparent_background);

        // Array order sets the layout order on the right side: collection first, then share.
        getCustomActionBar().addViewToActonBarRight(new View[]{collectionButton, shareButton});
        collectionButton.setOnClickListener(new CollectionClickListener(this,this));
        shareButton.setOnClickListener(new ShareClickListener(this,this));
        // The query needs wineModel from handleIntent. It is sent before the fragment is added,
        // and its result goes to SaiYiSaiCollectionCallback.
        queryCollection();

        addFragmentToContainer(fragment);
    }

    /**
     * 返回操作交由fragment处理
     */
    @Override
    public void exitActivity() {
        // The activity does not finish here itself. The fragment hides its comment panel if it is
        // visible, and only otherwise falls through to its inherited back handling.
        fragment.handleBack();
    }

    /**
     * 查询晒一晒收藏
     */
    private void queryCollection() {
        // The request body carries the post id as its sid field.
        JSONObject param = RequestBuilder.withSidField(wineModel.id);
        ApiRequest request = new ApiRequest(ApiAction.SaiYiSaiCollectionQuery, param);
        JsonRequest.post(request, new SaiYiSaiCollectionCallback(SaiYiSaiDetailActivity.this));
    }

    /** 打开分享面板 */
    final void showSharePopup() {
        SharePopupCallback clickListener=new SharePopupCallback(this);
        // Each call builds a new popup and overwrites popupWindow, so the field only refers to the
        // most recently opened share panel.
        popupWindow= SharePopupManager.getInstance().createSharePopup(this,clickListener);
        // The popup is anchored directly below the custom action bar.
        popupWindow.showAsDropDown(getCustomActionBar());

    }


    /**
     * A static nested class, so it holds no reference to the enclosing activity. It gets the post
     * through parseArguments instead.
     */
    public static class SaiYiSaiDetailFragment extends ImageCommentFragment {
        Pai9WineModel wineModel;
        SaiYiSaiCmtListProvider cmtListProvider = new SaiYiSaiCmtListProvider();
        SimpleResponseListener panelListener = new CmtListListener(this);
        private SaiYiSaiDetailHeaderView headerView;


        @Override
        protected void parseArguments(Intent intent) {
            wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
        }

        @Override
        protected PageDataProvider getDataProvider() {
            return cmtListProvider;
        }

        // 显示手动添加头布局
        @Override
        protected void initView(ViewGroup inflater, Bundle savedInstanceState) {
            super.initView(inflater, savedInstanceState);

            commentView.setPanelListener(new CommentPanelListener(this));

            // 顶部列表头信息
            headerView = new SaiYiSaiDetailHeaderView(getActivity());
            // The header is bound once with the post model. Later loads only refresh its comment
            // count.
            headerView.bindDataToView(wineModel);
            listView.addHeaderView(headerView);

            // 初始化适配器
            gridAdapter = new ImageGridListAdapter(getActivity(), cmtListProvider.getEntryList());
            listView.setAdapter(gridAdapter);
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // The comment list is loaded when the fragment starts, not when it becomes visible.
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void onDataLoaded() {
            // The header count and the grid rows are both updated from the same provider after
            // each load.
            headerView.refreshCmtCount(cmtListProvider.getCommentCount());
            gridAdapter.setDataSource(cmtListProvider.getEntryList());
        }

        //创建fragment时，设置请求参数
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This relies on wineModel having been set by parseArguments before this point.
            // Otherwise the request id cannot be read.
            cmtListProvider.setReqId(wineModel.id);
        }

        @Override
        protected void handleBack() {
            // While the comment panel is open, back only closes it and leaves the page open.
            if(commentView.isVisible()){
                commentView.hidePanel();
            }else{
                super.handleBack();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment so it sees results for requests started through
        // this activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
