/*
 * Hosts a one-to-one chat screen. The activity reads the peer's UserInfoModel from the intent,
 * titles the bar with the peer's nickname, and forwards menu clicks and activity results to its
 * PrivateChatFragment. The fragment derives a session id from the chat type and marks that
 * conversation read. For support chats it also sends a ticket card describing the product or
 * order. Sends go through ChatSessionManager with ChatSendCallback, and both send callbacks and
 * incoming messages lead to refreshMessages, which reloads the list on the UI thread. initViews
 * and onResume rely on the sessionId set in handleIntent.
 */
package com.altanex.altanex.controlls.main.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.MessageListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.TeMaiDetailModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel.BodyType;
import com.altanex.altanex.models.message.chat.ChatSessionModel.ExtraTrackModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel.SessionType;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.PrivateChatExtraPanel;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatActivity extends BaseActionBarActivity {

	/**
	 * Set from the intent extra in handleIntent. initViews reads its nickname for the title.
	 */
	private UserInfoModel userInfo;
	/**
	 * Created along with the activity, so onActivityResult and onRightMenuClick can forward to it.
	 */
	private PrivateChatFragment chatFragment = new PrivateChatFragment();

	@Override
	protected int getRightMenuIcon() {
		return R.drawable.png_common_actionbar_more;
	}

	@Override
	protected void handleIntent(Intent intent) {
		userInfo = (UserInfoModel) intent.getSerializableExtra("user.info.model");
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("与" + userInfo.nickname + "的聊天");
		addFragmentToContainer(chatFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, so the fragment's image-picker branch for request 103 gets its
		// chance to run.
		chatFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRightMenuClick(TextView rightMenu) {
		chatFragment.showReportMenu();
	}

	public static class PrivateChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
			AdapterView.OnItemClickListener, MessageListener {
		ListView listView;
		ChatSessionAdapter adapter;
		UserInfoModel userInfo;
		/**
		 * Decides the sessionId source, whether the panel button shows and whether a ticket card
		 * is sent on open.
		 */
		ChatWithType mExtraChatWithWhoEnum;
		private EditText messageEdit;
		private Button submitButton;
		private BaseDataModel mExtraModel;
		/**
		 * Lower-cased id that keys every ChatSessionManager call for this conversation.
		 */
		String sessionId;
		/**
		 * Index 0 is treated as the oldest loaded message. onRefresh prepends older pages, and
		 * onResume replaces the whole list.
		 */
		List<ChatSessionModel> sessions = new ArrayList<ChatSessionModel>();
		private SwipeRefreshLayout refreshLayout;
		private PrivateChatExtraPanel extraPanel;
		private ImageButton panelButton;

		/**
		 * Shows a bottom popup with report, block and cancel entries. ChatMenuClickListener
		 * receives the popup so it can close it.
		 */
		final void showReportMenu() {
			ArrayList<String> list = new ArrayList<String>();
			list.add("举报");
			list.add("拉黑");
			list.add("取消");
			MenuListView menuList = new MenuListView(getActivity());
			menuList.setMenuList(list);
			final PopupWindow replyPopup = PopupFactory.createPopupWindow(menuList);
			replyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			menuList.setMenuViewClickCallback(new ChatMenuClickListener(this, replyPopup));
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the image-picker result is handled. Only the first returned path is sent, as an
			// image message whose chat_image_network_url holds that path.
			if (requestCode == 103 && data != null) {
				Bundle extra = data.getExtras();
				if (extra != null) {
					List<String> images = extra.getStringArrayList("activity.result.extra.arraylist");
					if (images != null && !images.isEmpty()) {
						extraPanel.hideView();
						String uriString = images.get(0);
						ChatSessionModel sessionModel = new ChatSessionModel(SessionType.SendTo, BodyType.Image,
								UserManager.getInstance().getUserInfo(), userInfo);
						sessionModel.chat_image_network_url = uriString;
						ChatSessionManager.getInstance().sendImageMessage(sessionId, sessionModel,
								new ChatSendCallback(this));
					}
				}
			}
		}

		final void refreshMessages() {
			// Skips the reload once the activity is gone. Otherwise it posts LoadChatRunnable
			// through runOnUiThread, so callers on any thread can use it.
			if (isActivityAlive()) {
				getActivity().runOnUiThread(new LoadChatRunnable(this));
			}
		}

		@Override
		public void onClick(View v) {
			if (v == submitButton) {
				String messageContent = messageEdit.getText().toString();
				// Empty input only shows a toast. Otherwise the box is cleared before sending, so
				// a second tap finds it empty and sends nothing.
				if (StringUtils.isEmpty(messageContent)) {
					ToastUtil.show("内容不能为空");
				} else {
					messageEdit.setText("");
					ChatSessionModel sessionModel = new ChatSessionModel(SessionType.SendTo, BodyType.Text,
							UserManager.getInstance().getUserInfo(), userInfo);
					sessionModel.chat_message = messageContent;
					ChatSessionManager.getInstance().sendTextMessage(sessionId, sessionModel,
							new ChatSendCallback(this));
				}
			} else if (v == messageEdit) {
				listView.setSelection(sessions.size() - 1);
			} else if (v == panelButton) {
				// Opens or closes the extra panel and hides the soft keyboard.
				extraPanel.toggleView();
				KeyboardUtils.hideKeyboard(extraPanel);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registered in onCreate and removed in onDestroy, so onMessage reaches the fragment
			// for its whole life. refreshMessages then checks that the activity is still alive.
			ChatSessionManager.getInstance().addMessageListener(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			ChatSessionManager.getInstance().removeMessageListener(this);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}

		@Override
		public void onRefresh() {
			// Pull-to-refresh asks for messages older than the first one loaded, keyed by its
			// chat_message_id. With no messages loaded there is nothing to page from.
			if (!sessions.isEmpty()) {
				String lastChatId = sessions.get(0).chat_message_id;
				List<ChatSessionModel> loadMoreChatSessions = ChatSessionManager.getInstance().loadMoreChatSessions(
						sessionId, lastChatId);
				if (loadMoreChatSessions != null && !loadMoreChatSessions.isEmpty()) {
					sessions.addAll(0, loadMoreChatSessions);
					adapter.setDataSource(sessions);
					refreshLayout.setRefreshing(false);
					// Puts the last prepended item at the top, keeping the view near where the
					// user was. For example, 20 older messages put row 19 at the top.
					listView.setSelection(loadMoreChatSessions.size() - 1);
				} else {
					refreshLayout.setRefreshing(false);
					ToastUtil.show("暂无更多聊天记录");
				}
			} else {
				refreshLayout.setRefreshing(false);
				ToastUtil.show("暂无更多聊天记录");
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reloads the full list from the manager on every resume, dropping any older pages
			// fetched by pulling, then scrolls to the bottom.
			sessions = ChatSessionManager.getInstance().getChatSessions(sessionId);
			if (adapter == null) {
				adapter = new ChatSessionAdapter(getActivity(), sessions);
				listView.setAdapter(adapter);
			} else {
				adapter.setDataSource(sessions);
			}
			listView.setSelection(sessions.size() - 1);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN hides the keyboard and panel. The event still goes on to the base
			// class.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				KeyboardUtils.hideKeyboard(v);
				extraPanel.hideView();
			}
			return super.onTouch(v, event);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_homepage_privatechat;
		}

		@Override
		protected void handleIntent(Intent intent) {
			mExtraChatWithWhoEnum = (ChatWithType) intent.getSerializableExtra("chat.withwho.enmu.type");
			mExtraModel = (BaseDataModel) intent.getSerializableExtra("chat.withwho.extra");
			userInfo = (UserInfoModel) intent.getSerializableExtra("user.info.model");
			if (mExtraChatWithWhoEnum == ChatWithType.WithUser) {
				// For a plain user the session id is the peer's user id in lower case; for the
				// support kinds it is the customer-service account's id.
				sessionId = userInfo.userId.toLowerCase();
			} else if (mExtraChatWithWhoEnum == ChatWithType.WithKeFuProduct
					|| mExtraChatWithWhoEnum == ChatWithType.WithKeFuOrder) {
				sessionId = ChatSessionManager.getInstance().getKefuUserId().toLowerCase();
			}
			LogUtil.log("sesstion_chat_id=" + sessionId);
			LogUtil.log("mExtraChatWithWhoEnum=" + mExtraChatWithWhoEnum);
			LogUtil.log("mExtraModel=" + mExtraModel);
		}

		@Override
		protected void initViews(ViewGroup root, Bundle savedInstanceState) {
			messageEdit = (EditText) rootView.findViewById(R.id.chat_message_edit);
			panelButton = (ImageButton) rootView.findViewById(R.id.chat_message_panel);
			// The extra panel button only appears in support chats, and only then gets the click
			// listener.
			if (mExtraChatWithWhoEnum == ChatWithType.WithUser) {
				panelButton.setVisibility(View.GONE);
			} else if (mExtraChatWithWhoEnum == ChatWithType.WithKeFuProduct
					|| mExtraChatWithWhoEnum == ChatWithType.WithKeFuOrder) {
				panelButton.setVisibility(View.VISIBLE);
				panelButton.setOnClickListener(this);
			}
			// Touches on the edit box and on the list both go through onTouch above.
			messageEdit.setOnTouchListener(this);
			extraPanel = (PrivateChatExtraPanel) rootView.findViewById(R.id.extra_panel);
			extraPanel.setViewCallback(new ExtraPanelCallback(this));
			submitButton = (Button) rootView.findViewById(R.id.chat_message_submit);
			submitButton.setOnClickListener(this);
			listView = (ListView) rootView.findViewById(R.id.chat_listview);
			listView.setOnTouchListener(this);
			listView.setOnItemClickListener(this);
			refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.chat_swipe_layout);
			refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
					android.R.color.holo_orange_light, android.R.color.holo_red_light);
			refreshLayout.setOnRefreshListener(this);

			// 将会话消息全部置为已读
			ChatSessionManager.getInstance().markConversationRead(sessionId);

			// Support chats open with a ticket message built from the extra model. A product gives
			// its title, subtitle, price and first picture. An order gives its number, the first
			// item's title with the item count, the total amount and the first item's first
			// picture.
			if (mExtraChatWithWhoEnum == ChatWithType.WithKeFuProduct
					|| mExtraChatWithWhoEnum == ChatWithType.WithKeFuOrder) {
				ChatSessionModel sessionModel = new ChatSessionModel(SessionType.SendTo, BodyType.Ticket,
						UserManager.getInstance().getUserInfo(), userInfo);
				if (mExtraModel instanceof TeMaiDetailModel) {
					TeMaiDetailModel tmModel = (TeMaiDetailModel) mExtraModel;
					ExtraTrackModel extraTrackModel = new ExtraTrackModel();
					extraTrackModel.trackTitle = tmModel.title;
					extraTrackModel.trackDesc = tmModel.subtitle;
					// The price is concatenated with an empty string and passed into the pay_rmb
					// string resource. For example, 99.0 is passed as "99.0".
					extraTrackModel.trackPrice = "价格:" + ResourceUtil.getString(R.string.pay_rmb, tmModel.price + "");
					if (!tmModel.pics.isEmpty()) {
						extraTrackModel.trackDisplayImageUrl = tmModel.pics.get(0).pic;
					}
					sessionModel.extraTrackModel = extraTrackModel;
				} else if (mExtraModel instanceof PayOrderModel) {
					PayOrderModel tmModel = (PayOrderModel) mExtraModel;
					ExtraTrackModel extraTrackModel = new ExtraTrackModel();
					extraTrackModel.trackTitle = "订单编号:" + tmModel.order_no;
					// The first item's title is read only when the order has goods.
					if (!tmModel.goods.isEmpty()) {
						// For example, three goods whose first is titled A give "A(共3件)".
						extraTrackModel.trackDesc = tmModel.goods.get(0).title + "(共" + tmModel.goods.size() + "件)";
					}
					extraTrackModel.trackPrice = "总价:" + ResourceUtil.getString(R.string.pay_rmb, tmModel.amount + "");
					if (!tmModel.goods.isEmpty() && !tmModel.goods.get(0).pics.isEmpty()) {
						extraTrackModel.trackDisplayImageUrl = tmModel.goods.get(0).pics.get(0).pic;
					}
					sessionModel.extraTrackModel = extraTrackModel;
				}
				// A ticket whose card has no title is not sent.
				if (!StringUtils.isEmpty(sessionModel.extraTrackModel.trackTitle)) {
					ChatSessionManager.getInstance().sendMixedMessage(sessionId, sessionModel,
							mExtraChatWithWhoEnum, new ChatSendCallback(this));
				}
			}
		}

		@Override
		public void onMessage(ChatSessionModel newMessage) {
			// Any new message triggers a full reload of this conversation, with no check of which
			// session it belongs to.
			refreshMessages();
		}
	}
}
