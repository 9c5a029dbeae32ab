/*
 * Splash screen that runs a SplashTask started in onCreate and cancelled in onDestroy, and passes
 * pause and resume events to JPush.
 */
package com.altanex.altanex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.altanex.altanex.R;

/**
 * 
 * 启动界面
 * 
 *
 */
public class SplashActivity extends FragmentActivity { 

	private SplashTask splashTask;

	/** 取消启动任务 */
	private void cancelSplashTask() {
		// cancel(true) allows interruption, and clearing the field lets both onCreate and
		// onDestroy call this safely.
		if (null != splashTask)
			splashTask.cancel(true);
		splashTask = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// start request
		 cancelSplashTask();
		splashTask = new SplashTask(this, this);
		splashTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// cancel task
		cancelSplashTask();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume report to JPush in matching pairs.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);		
	}
}
