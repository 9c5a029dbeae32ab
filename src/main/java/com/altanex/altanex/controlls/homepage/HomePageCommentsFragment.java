/*
 * Shows the message board on a user's homepage. Entries come from LiuYanListDataProvider, which is
 * keyed by the page owner taken from the intent and by the current user taken from UserManager.
 * The add button opens a comment panel popup at the bottom of the page. Tapping an entry opens a
 * reply, report or cancel menu under the action bar, and each entry's reply button goes to
 * CommentItemCallback. Broadcasts of "action.homepage.comment" go to CommentBroadcastReceiver.
 */
package com.altanex.altanex.controlls.homepage;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.LiuYanListAdapter;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.net.HomePageCommentListener;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.LiuYanListDataProvider;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.view.CommentView;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;

public class HomePageCommentsFragment extends HomePagePullRefreshFragment {
    private LiuYanListAdapter adapter;
	CommentView commentView;
	private PopupWindow commentPopup;
    
    LiuYanListDataProvider commentProvider = new LiuYanListDataProvider();
	private View addButton;
	/**
	 * CommentSendListener is built around this fragment when the fragment is constructed.
	 */
	HomePageCommentListener commentListener = new CommentSendListener(this);

	
    /**
     *  展示评论点击的菜单
     */
    private void showMessageMenu(MessageBoardModel entry) {
        // The menu order is reply, report, cancel. CommentMenuCallback receives both the menu
        // popup and the tapped entry.
        ArrayList<String> menuList = new ArrayList<String>();
        menuList.add("回复");
        menuList.add("举报该用户");
        menuList.add("取消");

        MenuListView menuListView = new MenuListView(getActivity());
        menuListView.setMenuList(menuList);
        
        // A new popup is created for each tap and is shown under the custom action bar. This cast
        // requires the host activity to be an ActionBarActivity.
        PopupWindow popwindow = PopupFactory.createPopupWindow(menuListView);
        popwindow.showAsDropDown(((ActionBarActivity) getActivity()).getCustomActionBar());

        menuListView.setMenuViewClickCallback(new CommentMenuCallback(this,popwindow,entry));
    }

    final void showCommentPanel() {
		// The add button is hidden while the panel is shown. hideCommentPanel brings it back.
		addButton.setVisibility(View.GONE);
		// The panel is placed at the bottom of the fragment's root view.
		commentPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}


	
	final void hideCommentPanel() {
		commentPopup.dismiss();
		// Clears the at-user model in CommentView after dismissing, so nothing set for one reply
		// stays for the next time the panel opens.
		commentView.clearAtUserModel();
		addButton.setVisibility(View.VISIBLE);
	}

    
	@Override
	protected PageDataProvider createDataProvider() {
		return commentProvider;
	}

	@Override
	protected void initViews(ViewGroup inflater, Bundle savedInstanceState) {
		super.initViews(inflater, savedInstanceState);
		// The button comes from the layout named in getLayoutId, so that layout must contain
		// homepage_message_add.
		addButton = rootView.findViewById(R.id.homepage_message_add);
		// The panel layout is inflated with no parent, and the popup is built around it.
		View commentPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_popup_commentview, null);
		commentPopup = PopupFactory.createPopupWindow(commentPopupView);
		// Clicks on the popup's root view go to CommentViewClickListener.
		commentPopupView.setOnClickListener(new CommentViewClickListener(this));
		commentView=(CommentView)commentPopupView.findViewById(R.id.commentview);
		commentView.setActivityContext(getActivity());
		// The option panel of the comment view starts hidden.
		commentView.hideOptionPanel();
		commentView.setPanelListener(new CommentPanelCallback(this));
		// This fragment handles the click, and onClick opens the panel only for this button.
		addButton.setOnClickListener(this);
		// ListView控件设置
		adapter = new LiuYanListAdapter(getActivity(), commentProvider.getEntryList());
		listView.setAdapter(adapter);
		//设置列表点击监听（回复评论）、每条评论的回复按钮监听
		listView.setOnItemClickListener(this);
		adapter.setReplyCallback(new CommentItemCallback(this));
	}

    @Override
    protected int getLayoutId() {
    	return R.layout.fragment_homepage_liuyan;
    }

    @Override
	protected BroadcastReceiver createReceiver() {
		return new CommentBroadcastReceiver(this);
	}

	@Override
	protected String[] getActions() {
		return new String[] { "action.homepage.comment" };
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentVisible;
	}

	@Override
	protected void setupDataView() {
		// The empty view is hidden again here, because a previous empty result may have shown the
		// tip.
		if (!commentProvider.getEntryList().isEmpty()) {
			hideEmptyView();
			adapter.setDataSource(commentProvider.getEntryList());

		} else {
			// When empty, the tip text invites the user to add a message, and taps on it go to
			// EmptyViewCallback.
			showEmptyTip("暂无留言，点击即可添加评论哦", new EmptyViewCallback(this));
		}
	}


	@Override
	public void onClick(View v) {
		if(v == addButton){
			showCommentPanel();

		}
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId and userType come from parseArguments in the base class. The visitor comes from
		// UserManager's logged-in user, not from the visitor extras, so getUserInfo must return a
		// user here.
		commentProvider.setReqUserId(userId);
		commentProvider.setReqUserType(userType);
		UserInfoModel user = UserManager.getInstance().getUserInfo();
		commentProvider.setReqVisitorId(user.userId);
		commentProvider.setReqVisitorType(user.userType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int from, long id) {
		// The item is read through the adapter the AdapterView reports, so header rows are counted
		// when mapping the position to an entry.
		MessageBoardModel entry = (MessageBoardModel)parent.getAdapter().getItem(from);
	    showMessageMenu(entry); 
	}

}
