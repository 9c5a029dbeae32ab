/*
 * Main tab screen that starts with HomeFragment in the content area and tab 0 selected, while
 * click listeners handle the three tabs. It also starts the shared Baidu location client, sets
 * ShareSDK and Umeng analytics, and reports this page to analytics between onResume and onPause.
 * The location client runs only while this activity is visible. Pressing back twice in a short
 * time closes it.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.altanex.altanex.Pai9Applicatin;
import com.altanex.altanex.R;
import com.altanex.altanex.activity.fragment.HomeFragment;
import com.altanex.altanex.activity.fragment.SecondFragment;
import com.altanex.altanex.util.AppContextHolder;
import com.altanex.altanex.widget.TabPageInDicator;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity {

	/** page indicator **/
	TabPageInDicator tabIndicator;
	/** home fragment **/
	HomeFragment homeFragment;
	/** second fragment **/
	SecondFragment secondFragment;

	/** current activated fragment **/
	Fragment currentFragment;

	/** back press timeline **/
	private long lastBackPressTime;
	/** analytics string **/
	private final String analyticsPageName = "AnalyticsHome";

	/** start the activity **/
	public static void start(Activity activity) {
		// The caller is finished, so pressing back from the main screen does not return to it.
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabIndicator = (TabPageInDicator) findViewById(R.id.indicator);
		tabIndicator.tabHome.setOnClickListener(new HomeTabListener(this));
		tabIndicator.tabSecond.setOnClickListener(new SecondTabListener(this));
		tabIndicator.tabThird.setOnClickListener(new ThirdTabListener(this));

		homeFragment = HomeFragment.newInstance();
		// currentFragment records which fragment is shown, for the tab listeners that receive this
		// activity.
		currentFragment = homeFragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, currentFragment).commit();

		tabIndicator.selectTab(0);
		// start the location client
		Pai9Applicatin.getInstance().locationClient.start();
		LocationClientOption option = new LocationClientOption();
		// Options: battery-saving mode, bd09ll coordinates, a request every 1000 ms and address
		// details included. They are applied right after the client starts.
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		Pai9Applicatin.getInstance().locationClient.setLocOption(option);

		// init the ShareSDK
		ShareSDK.initSDK(this);
		// Connection and read timeouts are both set to 20000 ms.
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);

		// analytics
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// The first back press shows the "press again to exit" toast and records the time, and
			// a second press within 2000 ms finishes the activity. For example, presses at 10000
			// and 11500 ms give a gap of 1500, so the screen closes. A second press at 12500 ms
			// gives a gap of 2500, which shows the toast again and resets the time.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				AppContextHolder.showToast("再按一次退出程序");
			} else {
				this.finish();
			}
			// Back is always consumed here, so the default back behaviour never runs.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started, so each visible period is counted once.
		MobclickAgent.onPageEnd(analyticsPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(analyticsPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts location again after onStop stopped it; the first start is done in onCreate.
		Pai9Applicatin.getInstance().locationClient.start();
	}

	@Override
	protected void onStop() {
		// Location updates stop whenever this activity is no longer visible, and onRestart
		// starts them again.
		Pai9Applicatin.getInstance().locationClient.stop();
		super.onStop();
	}
}
