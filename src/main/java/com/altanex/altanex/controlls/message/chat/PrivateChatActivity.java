/*
 * A private chat screen. The activity reads the chat partner from the "user.info.model" intent
 * extra, sets the title and hosts a PrivateChatFragment. The fragment reads the same extra and
 * keys its ChatManager session by the partner's lower-cased userId. It listens for incoming
 * messages between onCreate and onDestroy and reloads the session's messages on every onResume.
 * Pull-to-refresh adds older history to the top, and the send button passes a new ChatSessionModel
 * to ChatManager.
 */
package com.altanex.altanex.controlls.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.manager.ChatListener;
import com.altanex.altanex.manager.ChatManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊窗口
 * 
 */
public class PrivateChatActivity extends BaseActionBarActivity {

	/**
	 * Set in handleIntent; initViews reads its nickname for the title, so handleIntent has to run
	 * first.
	 */
	private UserInfoModel chatUser;
	/**
	 * Built once with the activity so that onRightMenuClick can reach the same instance that
	 * setContentFragment displays.
	 */
	private PrivateChatFragment chatFragment = new PrivateChatFragment();

	@Override
	protected void handleIntent(Intent intent) {
		chatUser = (UserInfoModel) intent.getSerializableExtra("user.info.model");
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("与" + chatUser.nickname + "的聊天");
		setContentFragment(chatFragment);
	}

	@Override
	protected int getRightMenuIcon() {
		return R.drawable.png_common_actionbar_more;
	}

	@Override
	public void onRightMenuClick(TextView rightMenu) {
		// The more-actions icon in the action bar leads to the fragment's report menu, because
		// that menu needs the fragment's rootView to anchor its popup.
		chatFragment.showReportMenu();
	}

	public static class PrivateChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChatListener {

		/**
		 * Filled from the same intent extra the activity reads, and used as the message recipient
		 * in onClick.
		 */
		UserInfoModel chatUser;
		String chatSessionId;

		private EditText messageEdit;
		private Button submitButton;
		ChatMessageAdapter adapter;
		ListView listView;
		private SwipeRefreshLayout swipeLayout;
		/**
		 * Starts as an empty list. onResume replaces it with ChatManager's list for the session,
		 * and onRefresh adds older entries at index 0, so index 0 always holds the oldest loaded
		 * message.
		 */
		List<ChatSessionModel> chatMessages = new ArrayList<ChatSessionModel>();

		final void showReportMenu() {
			ArrayList<String> dataList = new ArrayList<String>();
			dataList.add("举报");
			dataList.add("拉黑");
			dataList.add("取消");
			MenuListView menuView = new MenuListView(getActivity());
			menuView.setMenuList(dataList);
			PopupWindow window = PopupFactory.createPopupWindow(menuView);
			// The popup is shown before the click callback is set, and the window is passed to
			// ReportMenuListener, which can then act on it.
			window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			menuView.setMenuViewClickCallback(new ReportMenuListener(this, window));
		}

		final void refreshMessages() {
			// When the fragment is inactive the update is skipped; the next onResume reloads the
			// full list from ChatManager.
			if (isFragmentActive()) {
				getActivity().runOnUiThread(new RefreshRunnable(this));
			}
		}

		@Override
		public void onRefresh() {
			// With nothing loaded there is no oldest message id to page back from, so the spinner
			// stops and a "no more history" toast is shown.
			if (chatMessages.isEmpty()) {
				swipeLayout.setRefreshing(false);
				ToastUtil.show("暂无更多聊天记录");
				return;
			}
			// The first entry is the oldest message shown, so its id is the cursor for fetching
			// earlier messages.
			String messageId = chatMessages.get(0).chat_message_id;
			List<ChatSessionModel> messages = ChatManager.getInstance().getMessagesBefore(chatSessionId, messageId);
			if (messages == null || messages.isEmpty()) {
				swipeLayout.setRefreshing(false);
				ToastUtil.show("暂无更多聊天记录");
				return;
			}
			chatMessages.addAll(0, messages);
			adapter.setDataSource(chatMessages);
			swipeLayout.setRefreshing(false);
			// Keeps the reader near where they were. For example, with 10 messages loaded and 5
			// older ones returned, the list grows to 15 and selection moves to index 4, the newest
			// of the prepended block, which sits just above the earlier first message.
			listView.setSelection(messages.size() - 1);

		}

		@Override
		protected void handleIntent(Intent intent) {
			this.chatUser = (UserInfoModel) intent.getSerializableExtra("user.info.model");
			// Lower-casing the userId gives one session id per partner no matter how its letters
			// were cased; openSession, getMessages and sendMessage all use this key.
			this.chatSessionId = chatUser.userId.toLowerCase();
			LogUtil.log("sesstion_chat_id=" + chatSessionId);
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			messageEdit = (EditText) rootView.findViewById(R.id.chat_message_edit);
			// The edit box gets both a touch listener (the delayed action in onTouch) and a click
			// listener (the scroll to the bottom in onClick).
			messageEdit.setOnTouchListener(this);
			submitButton = (Button) rootView.findViewById(R.id.chat_message_submit);
			submitButton.setOnClickListener(this);
			listView = (ListView) rootView.findViewById(R.id.chat_listview);
			swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.chat_swipe_layout);
			swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
			swipeLayout.setOnRefreshListener(this);

			// The session is opened once the views exist, before onResume first reads its
			// messages.
			ChatManager.getInstance().openSession(chatSessionId);

		}

		@Override
		public void onMessageReceived(ChatSessionModel message) {
			// The message itself is ignored; refreshMessages only schedules RefreshRunnable for
			// this fragment.
			refreshMessages();
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_homepage_privatechat;
		}

		@Override
		public void onClick(View v) {
			if (v == submitButton) {
				String message = messageEdit.getText().toString();
				// Empty input only shows a toast and is not sent. The box is cleared before the
				// send, so the text does not wait on SendCallback's result.
				if (StringUtils.isEmpty(message)) {
					ToastUtil.show("内容不能为空");
					return;
				}
				messageEdit.setText("");
				ChatSessionModel chatModel = new ChatSessionModel();
				chatModel.chat_message = message;
				chatModel.userInfoMine = UserManager.getInstance().getUserInfo();
				chatModel.userInfoTo = chatUser;
				ChatManager.getInstance().sendMessage(chatSessionId, chatModel, new SendCallback(this));
			} else if (v == messageEdit) {
				// Jumps to the newest message. With an empty list this asks for position -1.
				listView.setSelection(chatMessages.size() - 1);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registered in onCreate and removed in onDestroy, so incoming messages reach the
			// fragment for its whole lifetime, even when its view is not active.
			ChatManager.getInstance().addListener(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			ChatManager.getInstance().removeListener(this);
		}

		@Override
		public void onResume() {
			super.onResume();
			chatMessages = ChatManager.getInstance().getMessages(chatSessionId);
			// The adapter is made on the first resume only; later resumes give the existing
			// adapter the newly fetched list.
			if (adapter == null) {
				adapter = new ChatMessageAdapter(getActivity(), chatMessages);
				listView.setAdapter(adapter);
			} else {
				adapter.setDataSource(chatMessages);
			}
			listView.setSelection(chatMessages.size() - 1);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Only the initial press schedules DelayedScrollRunnable, 500 ms later. The event
				// is still handed to the base onTouch, whose result is returned.
				ThreadUtil.postDelayed(new DelayedScrollRunnable(this), 500);
			}
			return super.onTouch(v, event);
		}

	}

}
