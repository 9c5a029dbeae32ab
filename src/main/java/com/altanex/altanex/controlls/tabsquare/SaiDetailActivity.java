/*
 * Shows the detail screen of one Pai9WineModel post, read from the "pai9.wine.object" intent
 * extra, with collect and share buttons in the title bar and a nested list fragment of comments.
 * The activity asks the server for the collection state, keeps it in the collected flag and
 * changes flag and icon only inside success callbacks. Sharing goes from the popup to a ShareInfo
 * request, then to ShareManager, then to an InvLog request once the share completes. The fragment
 * loads comments through SaiCmtProvider, uploads new comments with image files and refreshes
 * header and list from that provider; back presses and activity results are passed on to it.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.common.ImageCommentListViewFragment;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.common.ShareModel;
import com.altanex.altanex.models.winedetail.CommentModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.SaiCmtProvider;
import com.altanex.altanex.view.CommentView;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabsquare.SaiDetailCmtCell;
import com.altanex.altanex.view.tabsquare.SaiDetailHeaderView;
import com.altanex.altanex.view.winedetail.ShareWindowView;
import com.altanex.altanex.view.winedetail.WineCommentNullCell;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 晒一晒详情Activity
 */
public class SaiDetailActivity extends JPushActivity {

    /**
     * Post shown here; its id is the key of every collection, share and comment request this
     * screen sends.
     */
    private Pai9WineModel wineModel;

    private ImageButton collectButton;
    private ImageButton shareButton;

    /**
     * Kept in a field so the share callbacks can dismiss it; each showSharePopup call replaces it
     * with a new popup.
     */
    private PopupWindow sharePopup;
    /**
     * Created eagerly so exitActivity and onActivityResult can forward to it; the fragment reads
     * the same intent extra on its own.
     */
    private SaiYiSaiDetailListViewFragment listFragment = new SaiYiSaiDetailListViewFragment();


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // No null check follows, so initViews and the share flow depend on this extra being
        // present and holding a Pai9WineModel.
        wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    /**
     * Local mirror of the server's collection state; it starts false, so the plain icon is shown
     * until a query or toggle succeeds.
     */
    private boolean collected = false;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("晒一晒详情");
        // 收藏按钮
        collectButton = new ImageButton(this);
        collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
        collectButton.setBackgroundResource(R.drawable.transparent_background);
        // 分享按钮
        shareButton = new ImageButton(this);
        shareButton.setImageResource(R.drawable.png_common_actionbar_share);
        shareButton.setBackgroundResource(R.drawable.transparent_background);
        getTitleBar().addViewToActonBarRight(new View[]{collectButton, shareButton});

        collectButton.setOnClickListener(new LoginCheckOnClickListener(this) {
            @Override
            public void onClickExecute(View view) {
                // Sends a delete when already collected and an add otherwise; a failed request
                // leaves both flag and icon as they were.
                if (collected) {
                    JSONObject params = RequestBuilder.withSidField(wineModel.id);
                    JsonRequest.post(ApiAction.CollectionDel_ToSaiYiSai, params, new SimpleResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObj) {
                            collected = false;
                            collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
                        }
                    });
                } else {
                    JSONObject params = RequestBuilder.withSidField(wineModel.id);
                    JsonRequest.post(ApiAction.CollectionAdd_ToSaiYiSai, params, new SimpleResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObj) {
                            collected = true;
                            collectButton.setImageResource(R.drawable.png_common_actionbar_collection_success);
                        }
                    });
                }
            }
        });
        shareButton.setOnClickListener(new LoginCheckOnClickListener(this) {
            @Override
            public void onClickExecute(View view) {
                showSharePopup();
            }
        });

        // The query result is applied whenever it arrives, so it overwrites flag and icon even if
        // a toggle has already finished.
        loadCollectionState();
        addFragmentToContainer(listFragment);
    }

    private void loadCollectionState() {
        JSONObject params = RequestBuilder.withSidField(wineModel.id);
        JsonRequest.post(ApiAction.SaiYiSaiCollectionQuery, params, new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                // The status is read as a string; any value StringUtils.isTrue rejects counts as
                // not collected.
                String collectStatus = JsonUtils.getString("status", jsonObj);
                if (StringUtils.isTrue(collectStatus)) {
                    collected = true;
                    collectButton.setImageResource(R.drawable.png_common_actionbar_collection_success);
                } else {
                    collected = false;
                    collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
                }
            }
        });
    }

    /**
     * Builds a new listener and popup on every call, so the callbacks always dismiss the popup
     * currently shown.
     */
    private void showSharePopup() {
        ShareWindowView.SimpleShareViewCallbackListener shareListener = new ShareWindowView.SimpleShareViewCallbackListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                sharePopup.dismiss();
            }

            @Override
            public void onShare(final ShareWindowView.ShareType shareType) {
                super.onShare(shareType);
                sharePopup.dismiss();
                // Requests share content for this post, sending its id with the type label used
                // for these posts.
                JSONObject params = RequestBuilder.withIdAndType(wineModel.id, "晒一晒");
                JsonRequest.post(ApiAction.ShareInfo, params, new SimpleResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        LogUtil.d("shareObject=" + jsonObj.toString());
                        // Parsed from the "share" object of the reply; the model is final so the
                        // nested completion callback can read its id and type.
                        final ShareModel model = JsonModelParser.parseObject("share", jsonObj, ShareModel.class);
                        ShareManager.getInstance().share(shareType, model, new ShareManager.SimpleShareListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                super.onComplete(platform, i, hashMap);
                                // No share log is sent once the activity is finishing; otherwise
                                // the log request is posted to the UI thread.
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Log parameters are the share model's id and type
                                            // plus the display name of the chosen platform, taken
                                            // from its text resource.
                                            JSONObject params = RequestBuilder.shareLogParams(model.id, model.type, ResourceUtil.getString(shareType.getTextRes()));
                                            LogUtil.d("shareLog=" + params.toString());
                                            // Posted without a listener, so neither the reply nor
                                            // a failure reaches this screen.
                                            JsonRequest.post(ApiAction.InvLog, params);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        };
        sharePopup = ShareManager.getInstance().createSharePopup(this, shareListener);
        // The popup drops down directly below the title bar.
        sharePopup.showAsDropDown(getTitleBar());
    }

    @Override
    public void exitActivity() {
        // Back goes to the fragment, which first closes an open comment panel and only otherwise
        // runs the base back handling.
        listFragment.handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the list fragment after the activity's own handling.
        listFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Comment list for the post: a header view above the rows and a comment panel whose
     * submissions are uploaded and then merged into the provider.
     */
    public static class SaiYiSaiDetailListViewFragment extends ImageCommentListViewFragment {

        private SaiDetailHeaderView headerView;
        /**
         * Holds the comment entries and count; the adapter and the header both read from it, so
         * every refresh goes through setupDataView.
         */
        private SaiCmtProvider cmtProvider = new SaiCmtProvider();
        private Pai9WineModel wineModel;

        /**
         * 读取需要的额外参数
         */
        @Override
        protected void handleIntent(Intent intent) {
            wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Sets the request id before loading starts, which needs handleIntent to have stored
            // wineModel by this point.
            cmtProvider.setReqId(wineModel.id);
        }

        /**
         * 由子类生成PageProvider
         *
         * @return PageProvider
         */
        @Override
        protected PageDataProvider createDataProvider() {
            return getCmtProvider();
        }

        protected PageDataNetworkProvider getCmtProvider() {
            return cmtProvider;
        }

        /**
         * 设置数据加载时机
         *
         * @return FragmentLoadMode
         */
        @Override
        protected FragmentLoadMode getLoadMode() {
            // Comments load when the fragment starts rather than when it is created.
            return FragmentLoadMode.OnFragmentStart;
        }

        /**
         * 刷新头部评论数和列表数据
         */
        @Override
        protected void setupDataView() {
            // The header count comes from the provider's comment count, not the size of the list;
            // the adapter is then given the provider's current list.
            headerView.refreshCmtCount(cmtProvider.getCommentCount());
            adapter.setDataSource(cmtProvider.getEntryList());
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            commentView.setPanelListener(new CommentView.CommentPanelListener() {
                @Override
                public void onDataSubmit(ArrayList<String> imagePath, String commentStr) {
                    try {
                        // Parameters carry the post id, the comment text and the user chosen in
                        // the panel for mention.
                        JSONObject params = RequestBuilder.withSidContentReceiver(wineModel.id, commentStr, commentView.getAtUserModel());
                        LinkedHashMap<String, File> map = new LinkedHashMap<String, File>();
                        // Files are keyed by position from 1: two paths give up1 and up2, kept in
                        // that order by the LinkedHashMap; an empty list sends text only.
                        for (int i = 0; i < imagePath.size(); i++) {
                            String path = imagePath.get(i);
                            map.put("up" + (i + 1), new File(path));
                        }
                        UploadRequest.upload(ApiAction.SaiYiSaiCommentAdd, params, map, submitListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // 头部
            headerView = new SaiDetailHeaderView(getActivity());
            headerView.bindDataToView(wineModel);
            listView.addHeaderView(headerView);
            // 列表
            adapter = new SaiCommentListAdapter(getActivity(), cmtProvider.getEntryList());
            listView.setAdapter(adapter);
        }

        /**
         * One listener serves every submission; onStart stores the dialog that the success or
         * failure path later closes.
         */
        private AbstractResponseListener submitListener = new AbstractResponseListener() {

            private Dialog loadingDialog;

            @Override
            public void onSuccess(JSONObject jsonObj) {
                hideLoadingDialog();
                commentView.resetPanel();
                // The reply is added to the provider as a comment, then setupDataView refreshes
                // the count and the rows together.
                cmtProvider.addCommentObject(jsonObj);
                setupDataView();
                // Announces the new comment through a local broadcast, with the post packed into a
                // bundle.
                LocalBroadcasts.send("action.saiyisai.comment", BundleFactory.pai9WineBundle(wineModel));
                // 延迟后滑动评论到列表条目顶部
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) listView).smoothScrollToPosition(((ListView) listView).getHeaderViewsCount());
                    }
                }, 500);
            }

            @Override
            public void onFailure(String message, JSONObject jsonObj, FailureType apiError) {
                hideLoadingDialog();
                ToastUtil.show(message);
            }

            @Override
            public void onStart() {
                loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "评论提交中,请稍候...");
            }

            private void hideLoadingDialog() {
                // The dismiss is skipped when the activity is gone or onStart never ran and no
                // dialog exists.
                if (isActivityAlive() && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };

        /**
         * 列表点击
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position counts header rows, so a header click yields no CommentModel and the
            // null check skips it.
            CommentModel commentModel = (CommentModel) parent.getAdapter().getItem(position);
            if (commentModel != null) {
                showUserProfile(commentModel.user);
            }
        }

        /**
         * 列表长按
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            CommentModel commentModel = (CommentModel) parent.getAdapter().getItem(position);
            if (commentModel != null) {
                // Only the comment's own author gets the menu; for anyone else the long press does
                // nothing.
                String userId = UserManager.getInstance().getUserInfo().userId;
                if (userId.equals(commentModel.user.userId)) {
                    showCommentMenu(commentModel);
                }
            }
            // Always returns true, so a long press never also counts as a normal click.
            return true;
        }

        private PopupWindow menuPopup;

        /**
         * Menu index 0 is delete; choosing the other entry or cancelling only closes the popup.
         */
        private void showCommentMenu(final CommentModel comment) {
            ArrayList<String> menuList = new ArrayList<String>();
            menuList.add("删除");
            menuList.add("取消");
            // A menu still showing is closed before the field is replaced, so no earlier popup
            // stays open.
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
            MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(menuList);
            menuPopup = PopupWindowUtils.configPopupWindow(menuListView);
            menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int menuIndex) {
                    menuPopup.dismiss();
                    if (menuIndex == 0) {
                        deleteComment(comment);
                    }
                }

                @Override
                public void onCancel() {
                    menuPopup.dismiss();
                }
            });
        }

        private void deleteComment(CommentModel comment) {
            // The comment is removed through the provider and the header count and rows are
            // redrawn from it.
            cmtProvider.deleteComment(comment);
            setupDataView();
        }

        @Override
        protected void handleBack() {
            // An open comment panel is closed first, so one back press hides the panel and a
            // second one leaves.
            if (commentView.isVisible()) { // 收起评论框
                commentView.hidePanel();
            } else {
                super.handleBack();
            }
        }

        /**
         * 晒一晒评论列表的适配器
         */
        private static class SaiCommentListAdapter extends ImageGridListAdapter<CommentModel> {

            /**
             * Given the provider's entry list, the same list setupDataView later passes to
             * setDataSource.
             */
            public SaiCommentListAdapter(Context context, List<CommentModel> entryList) {
                super(context, entryList);
            }

            /**
             * 返回需要改写的cell,由子类构建
             */
            @Override
            public View createItemView() {
                return new SaiDetailCmtCell(mContext);
            }

            /**
             * 创建空白
             */
            @Override
            public View createEmptyView() {
                return new WineCommentNullCell(mContext);
            }

            /**
             * 绑定item数据
             */
            @Override
            public View bindItemView(View itemView, CommentModel item) {
                // The cast holds because createItemView builds only SaiDetailCmtCell rows.
                SaiDetailCmtCell twoDimenCell = (SaiDetailCmtCell) itemView;
                twoDimenCell.bindDataToCell(item);
                return twoDimenCell;
            }

            /**
             * 绑定空白数据
             */
            @Override
            public View bindEmptyView(View emptyView, CommentModel item) {
                WineCommentNullCell nullCell = (WineCommentNullCell) emptyView;
                // The empty cell always shows the same resource text; the item argument is
                // ignored.
                nullCell.setEmptyText(ResourceUtil.getString(R.string.qcomment_empty));
                return nullCell;
            }
        }
    }
}
