/*
 * Runs a one-to-one chat screen. The activity reads the target user from its intent, sets the
 * title and embeds PrivateChatFragment, and it passes its right-menu click and activity results on
 * to that fragment. The fragment takes a session id from the chat type and listens to
 * MessageManager between onCreate and onDestroy. When its views are built it may first send a
 * product, order or preset text message, and then it loads the peer's expert intro. The shared
 * messages list is reloaded from MessageManager on resume, after each successful send and on each
 * incoming message, and pull-to-refresh prepends older pages to it; the adapter picks incoming or
 * outgoing cells by session type.
 */
package com.altanex.altanex.controlls.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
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
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.callback.SimpleCallback;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.MessageManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.HeadInfoModel;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel.BodyType;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel.ExtraTrackModel;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel.SessionType;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;
import com.altanex.altanex.view.PrvChatExtraPanel;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.message.PrvChatCell_From;
import com.altanex.altanex.view.message.PrvChatCell_To;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrvChatActivity extends BaseActionBarActivity {

	/**
	 * Created when the activity is constructed, so onRightMenuClick and onActivityResult can
	 * forward to it even before initViews has attached it.
	 */
	private PrivateChatFragment chatFragment = new PrivateChatFragment();
	private UserInfoModel targetUser;

	@Override
	protected void handleIntent(Intent intent) {
		// Uses the same extra key the fragment reads, so both sides see the same user; initViews
		// reads nickname from it, so this must be set first.
		targetUser = (UserInfoModel) intent.getSerializableExtra("user.info.model");
	}

	@Override
	protected int getRightMenuIcon() {
		return R.drawable.png_common_actionbar_share;
	}

	@Override
	public void onRightMenuClick(TextView rightMenuView) {
		// The share icon opens the fragment's report, block and homepage menu.
		chatFragment.showReportMenu();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("与" + targetUser.nickname + "的聊天");
		addFragmentToContainer(chatFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Image selection is started through the activity with request code 103, so the result
		// arrives here and must be forwarded for the fragment to send the picked image.
		chatFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decides how the fragment builds its session id and which message, if any, it sends
	 * automatically on open.
	 */
	public enum ChatWithWhoType {
		WithUser, WithKeFuProduct, WithKeFuOrder
	};

	/**
	 * 用户私聊页面
	 * 
	 */
	public static class PrivateChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
			AdapterView.OnItemClickListener, MessageManager.ChatListener {
		/**
		 * Optional payload from the intent: a product, an order or head info, each turned into a
		 * different first message in initViews.
		 */
		private BaseDataModel extraModel;
		private ChatMessageAdapter messageAdapter;
		/**
		 * Replaced by MessageManager's list on resume and on every refresh; onRefresh prepends
		 * older pages to whatever list is current.
		 */
		private List<MessagePrvChatModel> messages = new ArrayList<MessagePrvChatModel>();
		private PrvChatExtraPanel extraPanel;
		private EditText editText;
		private ImageButton panelButton;
		/**
		 * Lowercased peer id for user chats or the service chat id for customer service; any other
		 * chat type leaves it null.
		 */
		private String sessionId;
		private SwipeRefreshLayout refreshLayout;
		private ListView listView;
		private UserInfoModel targetUser;
		private ChatWithWhoType chatType;
		private TextView summaryView;
		private Button submitButton;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Paired with removal in onDestroy so incoming messages stop reaching a destroyed
			// fragment.
			MessageManager.getInstance().addChatListener(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			MessageManager.getInstance().removeChatListener(this);
		}

		@Override
		protected void handleIntent(Intent intent) {
			this.chatType = (ChatWithWhoType) intent.getSerializableExtra("chat.withwho.enmu.type");
			this.extraModel = (BaseDataModel) intent.getSerializableExtra("chat.withwho.extra");
			this.targetUser = (UserInfoModel) intent.getSerializableExtra("user.info.model");

			if (chatType == ChatWithWhoType.WithUser) {// 与用户聊天
				this.sessionId = targetUser.userId.toLowerCase();
			} else if (chatType == ChatWithWhoType.WithKeFuProduct || chatType == ChatWithWhoType.WithKeFuOrder) {// 产品客服或订单客服
				this.sessionId = MessageManager.getInstance().getServiceChatId().toLowerCase();
			}

			LogUtil.log("sesstion_chat_id=" + sessionId);
			LogUtil.log("mExtraChatWithWhoEnum=" + chatType);
			LogUtil.log("mExtraModel=" + extraModel);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_userpage_prvchat;
		}

		@Override
		protected void initViews(ViewGroup inflater, Bundle savedInstanceState) {
			editText = (EditText) rootView.findViewById(R.id.chat_message_edit);
			panelButton = (ImageButton) rootView.findViewById(R.id.chat_message_panel);
			panelButton.setOnClickListener(this);
			editText.setOnTouchListener(this);

			extraPanel = (PrvChatExtraPanel) rootView.findViewById(R.id.extra_panel);
			extraPanel.setViewCallback(new PrvChatExtraPanel.ViewCallback() {
				@Override
				public void onSelectImage() {
					Intent intent = BundleFactory.createImageSelectIntent(true, 1, new ArrayList<String>());
					intent.setClass(getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
					ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 103);
				}

			});

			submitButton = (Button) rootView.findViewById(R.id.chat_message_submit);
			submitButton.setOnClickListener(this);
			listView = (ListView) rootView.findViewById(R.id.chat_listview);
			listView.setOnTouchListener(this);
			listView.setOnItemClickListener(this);
			summaryView = (TextView) rootView.findViewById(R.id.chat_summary);
			refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.chat_swipe_layout);
			refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
					android.R.color.holo_orange_light, android.R.color.holo_red_light);
			refreshLayout.setOnRefreshListener(this);

			// Marks the session read as soon as the screen opens, before any automatic message is
			// sent.
			MessageManager.getInstance().markSessionRead(sessionId);

			// Customer-service chats open with a Ticket message that carries a track card
			// describing the product or order being asked about.
			if (chatType == ChatWithWhoType.WithKeFuProduct || chatType == ChatWithWhoType.WithKeFuOrder) {// 产品客服或订单客服
				MessagePrvChatModel tmodel = new MessagePrvChatModel(SessionType.SendTo, BodyType.Ticket,
						UserManager.getInstance().getUserInfo(), targetUser);
				if (extraModel instanceof PdAllInfoModel) {// 产品相关
					PdAllInfoModel pm = ((PdAllInfoModel) extraModel);
					ExtraTrackModel trackModel = new ExtraTrackModel();
					trackModel.trackTitle = pm.title;
					trackModel.trackDesc = pm.subtitle;
					// Builds the price line from the pay_rmb string resource and the numeric price
					// turned to text.
					trackModel.trackPrice = "价格:" + ResourceUtil.getString(R.string.pay_rmb, pm.price + "");
					if (!pm.pics.isEmpty()) {
						trackModel.trackDisplayImageUrl = pm.pics.get(0).pic;
					}
					tmodel.extraTrackModel = trackModel;
				} else if (extraModel instanceof PaymentOrderModel) {// 订单相关
					PaymentOrderModel pm = (PaymentOrderModel) extraModel;
					ExtraTrackModel trackModel = new ExtraTrackModel();
					trackModel.trackTitle = "订单编号:" + pm.order_no;
					if (!pm.goods.isEmpty()) {
						// For example, an order whose first item is titled X and holds three items
						// gives "X(共3件)".
						trackModel.trackDesc = pm.goods.get(0).title + "(共" + pm.goods.size() + "件)";
					}
					trackModel.trackPrice = "总价:" + ResourceUtil.getString(R.string.pay_rmb, pm.amount + "");
					if (!pm.goods.isEmpty() && !pm.goods.get(0).pics.isEmpty()) {
						trackModel.trackDisplayImageUrl = pm.goods.get(0).pics.get(0).pic;
					}
					tmodel.extraTrackModel = trackModel;
				}
				// 如果有商业订单或者订单附加项,则必须有标题，否则不发送消息
				if (!StringUtils.isEmpty(tmodel.extraTrackModel.trackTitle)) {
					MessageManager.getInstance().sendTicketMessage(sessionId, tmodel, chatType, new SimpleCallback() {
						@Override
						public void onSuccess() {
							super.onSuccess();
							refreshMessages();
						}
					});
				}
			} else if (chatType == ChatWithWhoType.WithUser) {// 与用户聊天
				// In user chats a product is shared as a Text message carrying a track card, while
				// HeadInfoModel sends its preset text through sendTextMessage.
				if (extraModel instanceof PdAllInfoModel) {
					MessagePrvChatModel model = new MessagePrvChatModel(SessionType.SendTo, BodyType.Text,
							UserManager.getInstance().getUserInfo(), targetUser);
					PdAllInfoModel pm = ((PdAllInfoModel) extraModel);
					ExtraTrackModel trackModel = new ExtraTrackModel();
					trackModel.trackTitle = pm.title;
					trackModel.trackDesc = pm.subtitle;
					trackModel.trackPrice = "价格:" + ResourceUtil.getString(R.string.pay_rmb, pm.price + "");
					if (!pm.pics.isEmpty()) {
						trackModel.trackDisplayImageUrl = pm.pics.get(0).pic;
					}
					model.extraTrackModel = trackModel;
					MessageManager.getInstance().sendMessage(sessionId, model, new SimpleCallback() {
						@Override
						public void onSuccess() {
							super.onSuccess();
							refreshMessages();
						}
					});
				} else if (extraModel instanceof HeadInfoModel) {
					HeadInfoModel headModel = (HeadInfoModel) extraModel;
					MessageManager.getInstance().sendTextMessage(headModel.message, targetUser);
				}
			}

			// 访问服务器加载专家信息
			loadExpertInfo();
		}

		/**
		 * Posts the peer's id and type; on success it shows the expertMsg HTML in the summary bar,
		 * or hides the bar when the value is empty.
		 */
		private void loadExpertInfo() {
			JSONObject params = RequestBuilder.withSecondUser(targetUser.userId, targetUser.userType);
			JsonRequest.post(ApiAction.GetExpert, params, new SimpleResponseListener() {
				@Override
				public void onSuccess(JSONObject rootObject) {
					String intro = JsonUtils.getString("expertMsg", rootObject);
					if (StringUtils.isEmpty(intro)) {
						summaryView.setVisibility(View.GONE);
						return;
					}
					summaryView.setVisibility(View.VISIBLE);
					summaryView.setText(Html.fromHtml(intro));
					// 设置url单击事件
					summaryView.setMovementMethod(LinkMovementMethod.getInstance());
					// Reads the text back after Html.fromHtml so that its URLSpans can be replaced
					// by UrlClickSpans that open links in the in-app web view.
					CharSequence text = summaryView.getText();
					if (text instanceof Spannable) {
						int end = text.length();
						Spannable sp = (Spannable) summaryView.getText();
						// Span positions are read from the original text before the builder's
						// spans are cleared, so each new span covers the same range as the link it
						// replaces.
						URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
						SpannableStringBuilder style = new SpannableStringBuilder(text);
						// Clearing removes every span, including any non-link formatting from the
						// HTML, so only the UrlClickSpans remain.
						style.clearSpans();// should clear old spans
						for (URLSpan url : urls) {
							UrlClickSpan myURLSpan = new UrlClickSpan(url.getURL());
							style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						summaryView.setText(style);
					}
				}
			});
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}

		@Override
		public void onResume() {
			super.onResume();
			// The adapter is created on the first resume only; later resumes just hand it the
			// freshly loaded list.
			this.messages = MessageManager.getInstance().getMessages(sessionId);
			if (this.messageAdapter == null) {
				this.messageAdapter = new ChatMessageAdapter(getActivity(), messages);
				listView.setAdapter(this.messageAdapter);
			} else {
				this.messageAdapter.setDataSource(messages);
			}
			// Scrolls to the newest message; with an empty list the position passed is -1.
			listView.setSelection(messages.size() - 1);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_DOWN over the list or the input box, hiding the keyboard and the
			// extra panel; the event still goes to super so scrolling and focus carry on.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				KeyboardUtils.hideKeyboard(v);
				extraPanel.hideView();
			}
			return super.onTouch(v, event);
		}

		/**
		 * 从图库选取圖片返回
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// 从图库选取圖片返回
			if (requestCode == 103 && data != null) {
				Bundle extras = data.getExtras();
				if (extras == null) {
					return;
				}
				List<String> imgUriStrings = extras.getStringArrayList("activity.result.extra.arraylist");
				if (imgUriStrings == null || imgUriStrings.isEmpty()) {
					return;
				}
				extraPanel.hideView();
				String networkUrl = imgUriStrings.get(0);
				MessagePrvChatModel model = new MessagePrvChatModel(SessionType.SendTo, BodyType.Image,
						UserManager.getInstance().getUserInfo(), targetUser);
				model.chat_image_network_url = networkUrl;
				MessageManager.getInstance().sendImageMessage(sessionId, model, new SimpleCallback() {
					@Override
					public void onSuccess() {
						super.onSuccess();
						refreshMessages();
					}
				});
			}

		}

		/**
		 * Menu positions map to report (0), block (1), view homepage (2) and cancel (3); cancel
		 * falls through the position checks and only dismisses the popup.
		 */
		private void showReportMenu() {
			ArrayList<String> menuList = new ArrayList<String>();
			menuList.add("举报");
			menuList.add("拉黑");
			menuList.add("查看动态");
			menuList.add("取消");
			MenuListView menuView = new MenuListView(getActivity());
			menuView.setMenuList(menuList);
			final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuView);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			menuView.setMenuViewClickCallback(new MenuViewClickCallback() {
				@Override
				public void onItemClick(int position) {
					popupWindow.dismiss();
					if (position == 0) {
						// The reported id joins user type and user id, for example type 2 and id
						// abc gives "2_abc".
						ReportHelper.report(targetUser.userType + "_" + targetUser.userId,
								ReportType.ReportPrivateChat);
					} else if (position == 1) {
						// Blocking applies only to user chats, so in customer-service chats the
						// block item just closes the menu.
						if (chatType == ChatWithWhoType.WithUser) {
							MessageManager.getInstance().blockUser(targetUser.userId);
						}
					} else if (position == 2) {
						Bundle bundle = BundleFactory.defaultHomepageBundle(targetUser.userId, targetUser.userType);
						ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
					}
				}

				@Override
				public void onCancel() {
					popupWindow.dismiss();
				}
			});
		}

		@Override
		public void onClick(View view) {
			// When the messaging service is not logged in, the typed text stays in the box, a
			// re-login is triggered and nothing is sent.
			if (view == submitButton) {
				if (!MessageManager.getInstance().isLoggedIn()) {
					ToastUtil.show("环信没有登录成功，请退出页面后重试");
					MessageManager.getInstance().logout();
					MessageManager.getInstance().login();
					return;
				}
				String text = editText.getText().toString();
				if (StringUtils.isEmpty(text)) {
					ToastUtil.show("内容不能为空");
					return;
				}
				// Clears the box before sending; the sent message appears only when the success
				// callback calls refreshMessages.
				editText.setText("");
				MessagePrvChatModel model = new MessagePrvChatModel(SessionType.SendTo, BodyType.Text,
						UserManager.getInstance().getUserInfo(), targetUser);
				model.chat_message = text;
				MessageManager.getInstance().sendMessage(sessionId, model, new SimpleCallback() {
					@Override
					public void onSuccess() {
						super.onSuccess();
						refreshMessages();
					}
				});
			} else if (view == editText) {
				// Clicking the input box scrolls to the newest message.
				listView.setSelection(messages.size() - 1);
			} else if (view == panelButton) {
				// Toggles the extra panel and hides the soft keyboard so the two do not both take
				// screen space.
				extraPanel.toggleView();
				KeyboardUtils.hideKeyboard(extraPanel);
			}
		}

		@Override
		public void onRefresh() {
			// Pages backwards, using the oldest loaded message id as the cursor for
			// loadMoreMessages; with nothing loaded yet, it reports that there is no more history.
			if (!messages.isEmpty()) {
				String first_message_id = messages.get(0).chat_message_id;
				List<MessagePrvChatModel> list = MessageManager.getInstance().loadMoreMessages(sessionId,
						first_message_id);
				if (list == null || list.isEmpty()) {
					refreshLayout.setRefreshing(false);
					ToastUtil.show("暂无更多聊天记录");
				} else {
					// Prepends the older page, then selects the last of the new rows, for example
					// position 19 after loading 20, so the view stays just above the previous top.
					messages.addAll(0, list);
					messageAdapter.setDataSource(messages);
					refreshLayout.setRefreshing(false);
					listView.setSelection(list.size() - 1);
				}
			} else {
				refreshLayout.setRefreshing(false);
				ToastUtil.show("暂无更多聊天记录");
			}
		}

		@Override
		public void onMessageReceived(MessagePrvChatModel prvChatModel) {
			// Incoming messages may arrive off the UI thread; refreshMessages moves the work onto
			// it.
			this.refreshMessages();
		}

		/**
		 * 刷新消息列表数据
		 */
		private void refreshMessages() {
			// Skips the refresh when the fragment is no longer active, so getActivity is not used
			// after detachment.
			if (!isActive()) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					messages = MessageManager.getInstance().getMessages(sessionId);
					messageAdapter.setDataSource(messages);
					// The scroll waits 500 ms so that the list has laid out the new rows before it
					// selects the last one.
					ThreadUtil.postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.setSelection(messages.size() - 1);
						}
					}, 500);
					// 设置消息已读
					MessageManager.getInstance().markSessionRead(sessionId);

				}
			});
		}

		/**
		 * 聊天信息列表的数据项适配器
		 */
		private static class ChatMessageAdapter extends BaseModelAdapter<MessagePrvChatModel> {

			public ChatMessageAdapter(Context c, List<MessagePrvChatModel> datas) {
				super(c, datas);
			}

			@Override
			public int getViewTypeCount() {
				// One view type per SessionType; ListView requires every type code from
				// getItemViewType to fall between 0 and this count minus 1.
				return SessionType.values().length;
			}

			@Override
			public int getItemViewType(int position) {
				return mEntryList.get(position).sessionType.getTypeCode();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MessagePrvChatModel model = mEntryList.get(position);
				int type = getItemViewType(position);
				View view = convertView;

				if (type == SessionType.ReceiverFrom.getTypeCode()) {// Receiver
					// A recycled view is reused only if it is the matching cell class; otherwise a
					// new cell is built.
					if (view == null || !(view instanceof PrvChatCell_From)) {
						view = new PrvChatCell_From(mContext);
					}
					((PrvChatCell_From) view).bindDataToCell(model);
				} else if (type == SessionType.SendTo.getTypeCode()) {// Sender
					if (view == null || !(view instanceof PrvChatCell_To)) {
						view = new PrvChatCell_To(mContext);
					}
					((PrvChatCell_To) view).bindDataToCell(model);
				}
				// Type codes other than ReceiverFrom and SendTo bind nothing and return
				// convertView as it was passed in.
				return view;
			}
		}

		/**
		 * Declared as an inner class so that onClick can reach the fragment's getActivity to start
		 * the web view.
		 */
		class UrlClickSpan extends ClickableSpan {
			private String url;

			UrlClickSpan(String url) {
				this.url = url;
			}

			@Override
			public void onClick(View widget) {
				// Opens the link's URL in the app's WebViewActivity instead of handing it to an
				// outside browser.
				Bundle bundle = BundleFactory.webViewBundle("", url);
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
			}
		}
	}

}
