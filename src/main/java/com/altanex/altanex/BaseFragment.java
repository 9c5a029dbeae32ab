/*
 * Base fragment that inflates its layout once, keeps it in rootView, and hands it back on every
 * later onCreateView. In onCreate it builds a click listener that routes to onClickView, passes
 * the host activity's intent to handleIntent, and registers an optional local broadcast receiver.
 * That receiver is unregistered in onDestroy, so it outlives view teardown. Subclasses supply
 * getLayoutId and initViews, and may override the receiver, intent and click hooks. The finish
 * helpers close the host only while it is attached and not finishing.
 */
package com.altanex.altanex;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

/**
 * {@link Fragment}的基类，处理通用的事务。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{
	/**
	 * Uses the runtime subclass name, so a subclass named X logs lines such as "X--onCreate".
	 */
	protected String logTag = getClass().getSimpleName();
	
	/**
	 * 点击实体。
	 */
	protected LoginCheckOnClickListener clickListener;
	
	/**
	 * 根布局。
	 */
	public View rootView;//use for reuse!
	
	//----------------------广播--------------------------------------
	private BroadcastReceiver receiver;//广播接收者
	/**
	 * Creates the receiver lazily and keeps it for reuse. When createReceiver returns null,
	 * nothing is registered. With null or empty actions, the receiver is still registered, but
	 * with a filter that has no actions.
	 */
	private void registerReceiver(){
		if(receiver == null){
			receiver = createReceiver();
			if(receiver == null){
				return;
			}
		}
		IntentFilter filter = new IntentFilter();
		String[] actions = getActions();
		if(actions != null && actions.length>0){
			for(int i=0; i<actions.length; i++){
				filter.addAction(actions[i]);
			}
		}
		// Paired with unregisterReceiver in onDestroy, so the registration spans the whole
		// fragment lifetime rather than the view lifetime.
		LocalBroadcasts.registerReceiverWithFilter(receiver, filter);
	}
	
	/**
	 * Does nothing when createReceiver never produced a receiver.
	 */
	private void unregisterReceiver(){
		if(receiver != null){
			LocalBroadcasts.unregisterReceiver(receiver);//尝试注销
		}
	}
	
	//-------------------子界面调用-----------------------------------------------------------
	/**
	 * 抽象方法：取得界面的ID。
	 */
	abstract protected int getLayoutId();
	
	/**
	 * 抽象方法：初始化界面。
	 */
	abstract protected  void initViews(ViewGroup container, Bundle savedInstanceState);
	
	/**
	 * 创建广播接收者。
	 */
	protected BroadcastReceiver createReceiver() {
		// The default null means registerReceiver returns early and no broadcast is received.
		return null;
	}
	
	/**
	 * 取得广播的action数组。
	 */
	protected String[] getActions() {
		// Null, the default, leaves the filter with no actions.
		return null;
	}
	
	/**
	 * 处理intent。
	 */
	protected void handleIntent(Intent intent) {
		
	}
	
	/**
	 * Reached through FragmentClickListener when clickListener is set on a view; the default
	 * ignores the click.
	 */
	protected void onClickView(View view){
		
	}
	
	/**
	 * 判断Activity是否还活着
	 */
	public boolean isActivityAlive(){
		// False once the fragment is detached (null activity) or the host is finishing. The finish
		// helpers rely on this to avoid touching a null activity.
		return this.getActivity()!=null && !this.getActivity().isFinishing();
	}
	
	/**
	 * 关闭宿主{@link Activity}。
	 * @param isAnim 是否设置过渡动画。
	 */
	public void finishActivity(boolean isAnim){
		if(isActivityAlive()){
			if(isAnim){
				ActivityNavigator.finishWithTransition(getActivity());
			}else{
				this.getActivity().finish();
			}
		}
	}
	
	/**
	 * 使用过渡动画关闭宿主{@link Activity}。
	 */
	public void finishActivity(){
		// Same as finishActivity(true), so the host closes with the transition.
		finishActivity(true);
	}
	
	/**
	 * 关闭宿主{@link FragmentActivity}。
	 */
	public void finish2(){
		// Identical to finishActivity().
		finishActivity(true);
	}

	/**
	 * 返回键处理，默认关闭宿主。
	 */
	protected void handleBack(){
		// The default back handling closes the host with the transition; override to keep it open.
		finishActivity();
	}

	//-------------基类OnClick---------------------------------------------------
	@Override
	public void onClick(View v) {}
	
	//-------------StateChange---------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the host activity already attached, since both the listener and handleIntent read
		// getActivity().
		clickListener = new FragmentClickListener(this, getActivity());
		handleIntent(this.getActivity().getIntent());
		registerReceiver();
		LogUtil.log(logTag+"--onCreate");
	}
	
	@Override//create view once, reuse it afterwards
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.log(logTag+"--onCreateView");
		// Inflates with attachToRoot false because the framework adds the returned view itself.
		// initViews runs only on this first call. After onDestroyView the same rootView is
		// returned and initViews is skipped, so savedInstanceState is seen only the first time.
		if(rootView == null){
			rootView = inflater.inflate(getLayoutId(), container,false);
			initViews(container, savedInstanceState);
		}
		return rootView;
	}
   
	@Override
	public void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
		LogUtil.log(logTag+"--onDestroy");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.log(logTag+"--onDestroyView");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log(logTag+"--onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log(logTag+"--onResume");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtil.log(logTag+"--onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtil.log(logTag+"--onStop");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log(logTag+"--setUserVisibleHint isVisibleToUser="+isVisibleToUser);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
}
