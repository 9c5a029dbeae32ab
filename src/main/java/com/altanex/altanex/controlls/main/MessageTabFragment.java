package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.message.MessageType;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.MessageListener;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.manager.ReadListener;
import com.altanex.altanex.manager.UnreadCountListener;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * @ClassName: MessageTabFragment
 * @Description:消息模块界面
 */
public class MessageTabFragment extends BaseFragment implements ReadListener, MessageListener, UnreadCountListener {
	// 私信
	private TextView privateText;
	// 留言
	private TextView commentText;
	// 看我
	private TextView watchMeText;
	// 通知
	private TextView notificationText;
	// 留言区红点
	private ImageButton commentRedpoint;
	// 通知区红点
	private ImageButton notificationRedpoint;
	// 私信区红点
    ImageButton privateRedpoint;

	public static MessageTabFragment newInstance() {
		MessageTabFragment fg = new MessageTabFragment();
		return fg;
	}

	/**
	 * 更新留言和通知区的红点
	 * 
	 */
	private void updateRedpoints(int interActionCount, int messageCount) {
		commentRedpoint.setVisibility(interActionCount > 0 ? View.VISIBLE : View.GONE);
		notificationRedpoint.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
	}

	private void updatePrivateRedpoint() {
		if (isActivityAlive()) {
			getActivity().runOnUiThread(new MessageTabVisibilityTask(this));
		}
	}

	@Override
	public void onUnreadCountChanged(int interActionCount, int messageCount) {
		updateRedpoints(interActionCount, messageCount);
	}

	@Override
	protected void onClickView(View clickedView) {
		Bundle bundle = new Bundle();
		if (clickedView == commentText) {
			bundle = BundleFactory.messageFragmentBundle(MessageType.LiuYan);
		} else if (clickedView == watchMeText) {
			bundle = BundleFactory.messageFragmentBundle(MessageType.KanWo);
		} else if (clickedView == notificationText) {
			bundle = BundleFactory.messageFragmentBundle(MessageType.TongZi);
		} else if (clickedView == privateText) {
			bundle = BundleFactory.messageFragmentBundle(MessageType.PrivateMessage);
		}
		ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MessageActivity, bundle);
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		commentText = (TextView) rootView.findViewById(R.id.message_comment);
		watchMeText = (TextView) rootView.findViewById(R.id.message_watchme);
		privateText = (TextView) rootView.findViewById(R.id.message_private);
		notificationText = (TextView) rootView.findViewById(R.id.message_notification);
		commentRedpoint = (ImageButton) rootView.findViewById(R.id.message_comment_redpoint);
		notificationRedpoint = (ImageButton) rootView.findViewById(R.id.message_notification_redpoint);
		privateRedpoint = (ImageButton) rootView.findViewById(R.id.message_private_redpoint);
		commentText.setOnClickListener(clickListener);
		privateText.setOnClickListener(clickListener);
		watchMeText.setOnClickListener(clickListener);
		notificationText.setOnClickListener(clickListener);
		updateRedpoints(PushMessageManager.getInstance().getUnreadMsgCount(), PushMessageManager.getInstance().getUnreadCount());
		updatePrivateRedpoint();
	}

	@Override
	public void onMessage(ChatSessionModel chatSessionModel) {
		updatePrivateRedpoint();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab_message;
	}

	@Override
	public void onRead(String strSessionId) {
		updatePrivateRedpoint();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		PushMessageManager.getInstance().addListener(this);
		ChatSessionManager.getInstance().addMessageListener(this);
		ChatSessionManager.getInstance().addReadListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PushMessageManager.getInstance().removeListener(this);
		ChatSessionManager.getInstance().removeMessageListener(this);
		ChatSessionManager.getInstance().removeReadListener(this);
	}
}
