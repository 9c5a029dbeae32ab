/*
 * Hosts one message screen chosen from the launching intent. handleIntent maps the type extra to a
 * MessageType, and initViews then relies on that value to set the title and add the matching
 * fragment. Only the notification type shows a right menu button, and clicks on it are forwarded
 * to that fragment.
 */
package com.altanex.altanex.controlls.main.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;

public class MessageActivity extends JPushActivity {

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		messageType = MessageType.fromCode(intent.getStringExtra("message.replace.fragment.type"));
	}

	@Override
	protected void initViews() {
		super.initViews();
		// If the type matches none of the four branches, no fragment is added and currentFragment
		// stays null.
		if (messageType == MessageType.LiuYan) {
			setActionBarTitle("留言板");
			currentFragment = new LiuYanListViewFragment();
			addFragmentToContainer(currentFragment);
		} else if (messageType == MessageType.KanWo) {// 添加访客界面
			setActionBarTitle("访客");
			currentFragment = new FangKeFragment();
			addFragmentToContainer(currentFragment);
		} else if (messageType == MessageType.TongZi) {
			currentFragment = new TongZhiListViewFragment();
			addFragmentToContainer(currentFragment);
		}else if(messageType == MessageType.PrivateMessage){
			setActionBarTitle("私信");
			currentFragment = new PrvSessionListViewFragment();
			addFragmentToContainer(currentFragment);
		}
	}

	/**
	 * 自定义右侧菜单初始化
	 * 
	 * @return 自定义菜单信息
	 */
	@Override
	protected int getRightMenuText() {
		// Returning zero means no right menu text; only the notification screen shows the edit
		// label.
		return messageType == MessageType.TongZi ? R.string.actionbar_right_edit : 0;
	}

	@Override
	public void onRightMenuClick(TextView menuItem) {
		// 通知类型点击编辑按钮时，通知fragment处理
		if (messageType == MessageType.TongZi) {
			((TongZhiListViewFragment) currentFragment).handleRightMenuClick(getPai9ActionBar().getRightMenuText());
		}
	}

	private MessageType messageType;// 跳转到当前页面后，根据该类型动态选择Fragment显示
	private Fragment currentFragment;// 当前显示的Fragment
}
