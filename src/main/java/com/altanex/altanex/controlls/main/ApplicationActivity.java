package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.MessageListener;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.manager.ReadListener;
import com.altanex.altanex.manager.UnreadCountListener;
import com.altanex.altanex.manager.UpdateChecker;
import com.altanex.altanex.manager.UploadManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.MemoryUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.main.ApplicationTabBar;

public class ApplicationActivity extends BaseFragmentActivity implements ReadListener, MessageListener, UnreadCountListener, ApplicationTabBar.TabBarChangeListener {
	private static final int BACK_INTERVAL = 2000;

	private WineTabFragment wineTabFragment = WineTabFragment.newInstance();
	private SquareTabFragment squareTabFragment = SquareTabFragment.newInstance();

	private MessageTabFragment messageTabFragment = MessageTabFragment.newInstance();
	private MineTabFragment mineTabFragment = MineTabFragment.newInstance();
	private Fragment currentFragment;

	private long lastBackPressTime;

	ApplicationTabBar tabBar;

	private void switchFragment(Fragment fragment) {
		LogUtil.log("mCurrentFragment=" + currentFragment + "--fragment=" + fragment);
		if (currentFragment != fragment) {
			hideAllFragments();
			String tag = fragment.getClass().getName();
			Fragment popupFragment = findFragmentByTag(tag);
			if (popupFragment == null) {
				addFragment(R.id.fragment_container, fragment, tag);
				currentFragment = fragment;
			} else if (currentFragment != popupFragment) {
				if (popupFragment != fragment) {
					popupFragment = fragment;
				}
				if (!popupFragment.isAdded()) {
					addFragment(R.id.fragment_container, fragment, tag);
					currentFragment = fragment;
				} else
					currentFragment = popupFragment;
			}
			getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
		}
	}

	private void logStartupInfo() {
		AnalyticsUtil.logChannelName();
		LogUtil.log("Screen Density=" + DensityUtil.getDensity());
		MemoryUtils.logMemoryInfo();
	}

	private void hideAllFragments() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// support 28 creates a fragment that is hidden before it is added: hide only added tabs
		for (Fragment tab : new Fragment[] { wineTabFragment, mineTabFragment, squareTabFragment, messageTabFragment }) {
			if (tab.isAdded()) {
				transaction.hide(tab);
			}
		}
		transaction.commit();
	}

	private void refreshTabBadges() {
		runOnUiThread(new MessageTabRefreshTask(this));
	}

	@Override
	public void onUnreadCountChanged(int interActionCount, int messageCount) {
		refreshTabBadges();
	}

	@Override
	public void onMessage(ChatSessionModel chatSessionModel) {
		refreshTabBadges();
	}

	@Override
	public void onRead(String strSessionId) {
		refreshTabBadges();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_application;
	}

	@Override
	protected void initViews() {
		tabBar = (ApplicationTabBar) findViewById(R.id.homepage_tab);
		tabBar.setTabBarChangeListener(this);
		switchFragment(wineTabFragment);
		refreshTabBadges();
	}

	/**
	 * 退出应用 需要在两秒内再次点击返回
	 * 
	 */
	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - lastBackPressTime > BACK_INTERVAL) {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtil.show(R.string.back_toast);
		} else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationManager.getInstance().startLocation();
		PushMessageManager.getInstance().addListener(this);
		ChatSessionManager.getInstance().addMessageListener(this);
		ChatSessionManager.getInstance().addReadListener(this);
		logStartupInfo();
		ChatSessionManager.getInstance().login();
		UploadManager.getInstance().resetAndUpload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushMessageManager.getInstance().removeListener(this);
		ChatSessionManager.getInstance().removeMessageListener(this);
		ChatSessionManager.getInstance().removeReadListener(this);
		LocationManager.getInstance().stopLocation();
		Pai9Application.getInstance().finishAllActivities();
		UploadManager.getInstance().cancelAll();
		UpdateChecker.getInstance().resetShownFlag();
		ImageLoader.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushMessageManager.getInstance().refreshUnreadCount();
		UpdateChecker.getInstance().checkUpgrade(this, false);
	}

	@Override
	public void onTabClickAction(ApplicationTabBar.TabBarActionEnum action) {
		if (action == ApplicationTabBar.TabBarActionEnum.HomeTab) {
			switchFragment(wineTabFragment);
		} else if (action == ApplicationTabBar.TabBarActionEnum.Discover) {
			switchFragment(squareTabFragment);
		} else if (action == ApplicationTabBar.TabBarActionEnum.Camera) {
			ActivityNavigator.startActivityClass(this, ActivityAction.Action_CameraPhotoActivity);
		} else if (action == ApplicationTabBar.TabBarActionEnum.Message) {
			switchFragment(messageTabFragment);
		} else if (action == ApplicationTabBar.TabBarActionEnum.Mine) {
			switchFragment(mineTabFragment);
		}
	}
}
