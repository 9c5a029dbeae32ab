/*
 * Shows one wine's detail screen. A header bound to the wine model sits above a list of comments
 * that loads more pages from the list end, and a comment button swaps places with an editing
 * panel. onCreate configures the comments provider with the current user's type and id, the wine
 * pid and the GetComments action. After each load, setupDataView pushes the comment count into the
 * header and the entries into the adapter. Taps on comments, the header's first block cell and the
 * bottom button are handed to callback objects that call back into the package-level methods here.
 * A login event rebinds the header through the UserManager listener added in onCreate and removed
 * in onDestroy.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.CommentListAdapter;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.winedetail.WineCommentsDataNetworkProvider;
import com.altanex.altanex.view.CommentView;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.winedetail.WineDetailCommentDialogView;
import com.altanex.altanex.view.winedetail.WineDetailCommentDialogView.WindowTouchType;
import com.altanex.altanex.view.winedetail.WineDetailListViewHeader;

import java.util.ArrayList;

/**
 * 酒项目详情界面 ListView
 */
public class WineDetailListViewFragment extends PullRefreshListViewFragment implements UserStateListener {
    private WineDetailListViewHeader header;
    CommentView commentView;
    /**
     * Starts as an empty model rather than null, so code that reads it before handleIntent assigns
     * the intent's wine does not dereference null.
     */
    Pai9WineModel wineModel = new Pai9WineModel();
    CommentListAdapter commentAdapter;
    /**
     * This one instance serves as both the network provider and the page data provider, so the
     * adapter and the header read the same entry list that each loaded page fills.
     */
    WineCommentsDataNetworkProvider commentProvider = new WineCommentsDataNetworkProvider();
    private TextView commentButton;
    private UserInfoModel userInfo;

    public static WineDetailListViewFragment newInstance() {
        WineDetailListViewFragment instance = new WineDetailListViewFragment();
        return instance;
    }

    @Override
    protected String[] getActions() {
        // The base class registers the receiver from createReceiver for these actions. The
        // year-change action is the same string WineInformationFixYearFragment broadcasts after a
        // year is picked.
        return new String[]{"action.voice.upload", "action.wine.year.change"};
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new VoiceUploadReceiver(this);
    }

    @Override
    protected Mode getPullMode() {
        // Pulling works only from the end of the list, so the gesture loads further comment pages
        // rather than refreshing from the top.
        return Mode.PULL_FROM_END;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_winedetail;
    }

    @Override
    protected void setupDataView() {
        // The header count and the adapter list both come from the same provider, so they stay in
        // step after each load.
        header.setCommentCount(commentProvider.getCommentCount());
        commentAdapter.setDataSource(commentProvider.getEntryList());
    }

    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return commentProvider;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user info is read once and its fields are dereferenced directly, so UserManager must
        // already hold a user info object when the fragment is created.
        userInfo = UserManager.getInstance().getUserInfo();
        commentProvider.setReqUserType(userInfo.userType);
        commentProvider.setReqUserId(userInfo.userId);
        // The pid is taken from whatever wineModel holds at this point in the lifecycle.
        commentProvider.setReqPid(wineModel.pid);
        commentProvider.setHttpRequestAPI(ApiAction.GetComments);
        // This is paired with removeListener in onDestroy, so the manager stops holding this
        // fragment once it is destroyed.
        UserManager.getInstance().addListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);
        commentButton = (TextView) rootView.findViewById(R.id.comment_btn);
        commentView = (CommentView) rootView.findViewById(R.id.commentview);
        // The edit panel starts hidden. showCommentPanel and showCommentButton always toggle the
        // panel and the button as a pair, so only one of them is visible.
        commentView.hideOptionPanel();
        commentView.setPanelListener(new CommentPanelSubmitListener(this));
        header = new WineDetailListViewHeader(getActivity());
        // The header is bound before it is added to the list, so its first layout already shows
        // the wine.
        bindHeaderData();
        // The header is added before setAdapter, because on older platform versions ListView
        // rejects addHeaderView after an adapter is set.
        listView.addHeaderView(header);
        listView.setOnItemClickListener(this);
        // The adapter starts on the provider's entry list, and setupDataView later resets its
        // source from the same provider.
        commentAdapter = new CommentListAdapter(getActivity(), commentProvider.getEntryList());
        listView.setAdapter(commentAdapter);
        commentButton.setOnClickListener(new CommentButtonClickListener(this, getActivity()));
        header.getBlockOneCell().setBlockCellOneListener(new BlockCellCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        // The header's own cleanup runs before the base class tears down the view hierarchy.
        header.onDestroyLayoutView();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter wraps commentAdapter together with the header, so positions count the
        // header first. For the header position getItem yields null, and the check below ignores
        // that tap.
        final CommentModel commentModel = (CommentModel) parent.getAdapter().getItem(position);
        if (commentModel == null) {
            return;
        }
        showCommentMenu(commentModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.header.onResumeView();
    }

    /**
     * 绑定头部Header视图数据
     */
    final void bindHeaderData() {
        header.bindDataToView(wineModel);
    }

    /**
     * 显示评论菜单
     *
     * @param commentModel
     */
    private void showCommentMenu(final CommentModel commentModel) {
        // The menu has three fixed entries: reply, report this user and cancel.
        // CommentMenuCallback receives the window and the tapped comment so it can act on both.
        ArrayList<String> listPStrings = new ArrayList<String>();
        listPStrings.add("回复");
        listPStrings.add("举报该用户");
        listPStrings.add("取消");

        MenuListView menuListView = new MenuListView(getActivity());
        menuListView.setMenuList(listPStrings);
        final PopupWindow menuWindow = PopupFactory.createPopupWindow(menuListView);
        // The host is cast to ActionBarActivity, so this fragment must live in such an activity or
        // the cast throws.
        menuWindow.showAsDropDown(((ActionBarActivity) getActivity()).getActionBarView());
        menuListView.setMenuViewClickCallback(new CommentMenuCallback(this, menuWindow, commentModel));

    }

    /**
     * 显示修改酒款信息的菜单，自己发布的酒款还可以修改年份
     */
    final void showWineMenu() {
        ArrayList<String> listPStrings = new ArrayList<String>();
        // The year entry is added only when the wine's publisher id equals the current user's id,
        // so the menu holds either two or three items. wineModel.user and its userId must be
        // non-null here.
        if (wineModel.user.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
            listPStrings.add("修改年份");
        }
        listPStrings.add("修改酒款");
        listPStrings.add("取消");

        MenuListView menuListView = new MenuListView(getActivity());
        menuListView.setMenuList(listPStrings);
        final PopupWindow menuWindow = PopupFactory.createPopupWindow(menuListView);
        // This menu is anchored to the bottom of the root view, while the comment menu drops down
        // from the action bar.
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // WineMenuCallback receives the list itself, because item positions shift by one depending
        // on whether the year entry is present.
        menuListView.setMenuViewClickCallback(new WineMenuCallback(this, menuWindow, listPStrings));
    }

    /**
     * 显示评论框，此时无需显示[评论]按钮，但是要显示评论内容编辑面板
     */
    final void showCommentPanel() {
        commentButton.setVisibility(View.GONE);
        commentView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示评论按钮，此时需要隐藏评论输入编辑面板
     */
    final void showCommentButton() {
        commentView.setVisibility(View.GONE);
        commentButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.header.onStopView();
    }

    /**
     * 提交评论
     *
     * @param user    用户
     * @param content 评论内容
     */
    void submitComment(final UserInfoModel user, final String content) {
        // Posts a rating comment for this wine's pid with the given content and user. The two
        // empty strings leave the other request fields blank, and CommentSubmitCallback receives
        // the response together with this fragment.
        JsonRequest.post(ApiAction.Comment, RequestBuilder.withRatingComment(wineModel.pid, "", content, "", user), new CommentSubmitCallback(this));
    }

    void showCommentDialog(WindowTouchType touchType) {
        WineDetailCommentDialogView dialogView = new WineDetailCommentDialogView(getActivity());
        dialogView.setDialogTouchType(touchType);
        // The dialog shows the wine together with the user's own comment as currently held by the
        // provider.
        dialogView.bindDataToView(wineModel, commentProvider.getMyComment());
        PopupWindow popupWindow = PopupFactory.createPopupWindow(dialogView);
        // The popup is shown and wired only when the host is WineDetailActivity. In any other host
        // it is built but never displayed, and no listener is attached.
        if (getActivity() instanceof WineDetailActivity) {
            popupWindow.showAsDropDown(((WineDetailActivity) getActivity()).getActionBarView());
            dialogView.setCommentWindowListener(new CommentDialogCallback(this, popupWindow, dialogView));
        }
    }

    @Override
    public void onUserStateChanged(boolean isLogin) {
        // Only a login rebinds the header; a logout leaves it as it was.
        if (isLogin) {
            bindHeaderData();
        }
    }

}
