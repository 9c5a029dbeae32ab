/*
 * Base activity for screens that set a layout and place fragments into R.id.fragment_container.
 * onCreate registers the activity with Pai9Application, sets the layout, passes the intent to
 * handleIntent, removes any fragments the framework restored, and then calls initViews. Each
 * fragment helper commits its transaction right away. Back press finishes the activity with a
 * transition. Resume and pause report to AnalyticsUtil and AppStateHelper, and onDestroy drops the
 * activity from the application list.
 */
package com.altanex.altanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.AppStateHelper;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {
	
    //Tool-------------------------------------
	/**
	 * 删除所有Fragment。
	 */
	private void removeAllFragments(){
		// Skipped when the manager reports no fragment list.
		if(this.getSupportFragmentManager().getFragments() != null){
			// The copy fixes how many entries are visited. Null entries are skipped, and all
			// removals share one transaction committed once.
			List<Fragment> oldFragment = new ArrayList<Fragment>(this.getSupportFragmentManager().getFragments());
			FragmentTransaction  fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < oldFragment.size(); i++) {
				Fragment fragment = this.getSupportFragmentManager().getFragments().get(i);
				if(fragment != null){
					fragmentTransaction.remove(fragment);
				}
			}
			fragmentTransaction.commit();//commit
		}
	}
	/**
	 * 通过Tag搜索{@link Fragment}。
	 */
	public Fragment findFragmentByTag(String tag){
		// Returns null when no fragment carries this tag.
		return this.getSupportFragmentManager().findFragmentByTag(tag);
	}
	
	//CONTAINER ADD FRAGMENT-------------------------------------
	/**
	 * 添加{@link Fragment}。
	 */
	protected void addFragment(int containerViewId, Fragment frg, String tag){
		// Not added to the back stack.
		this.getSupportFragmentManager()
		.beginTransaction()
		.add(containerViewId, frg, tag)
		.commit();
	}
	
	/**
	 * 添加{@link Fragment}，并添加到栈中。
	 */
	protected void addFragmentToBackStack(int containerViewId, Fragment frg, String tag, String bkStack){
		// bkStack names the back-stack entry. onBackPressed here finishes the activity rather than
		// popping entries.
		this.getSupportFragmentManager()
		.beginTransaction()
		.add(containerViewId, frg, tag)
		.addToBackStack(bkStack)
		.commit();
	}
	/**
	 * 处理intent。
	 */
	protected void handleIntent(Intent intent){}
	
	/**
	 * 放置 {@link Fragment} 到容器中。
	 */
	protected void addFragmentToContainer(Fragment frg, String tag){
		// The fragment is tagged with its class name while tag becomes the back-stack name. For
		// example, a fragment of class a.B is later found by findFragmentByTag("a.B").
		addFragmentToBackStack(R.id.fragment_container, frg, frg.getClass().getName(), tag);
	}
	
	/**
	 * 放置 {@link Fragment} 到容器中，并放入到后退堆栈中。
	 */
	public void addFragmentToContainerWithBackStack(Fragment frg, String tag, String bkStack){
		// Here tag is the fragment tag itself, unlike addFragmentToContainer(Fragment, String).
		addFragmentToBackStack(R.id.fragment_container, frg, tag, bkStack);
	}
	
	/**
	 * 替换{@link Fragment}。
	 */
	protected void replaceFragment(int containerViewId, Fragment frg, String tag){
		// replace removes whatever fragments the container holds before adding frg.
		this.getSupportFragmentManager()
		.beginTransaction()
		.replace(containerViewId, frg, tag)
		.commit();
	}
	
	/**
	 * 删除{@link Fragment}。
	 */
	protected void removeFragment(Fragment frg){
		this.getSupportFragmentManager()
		.beginTransaction()
		.remove(frg)
		.commit();
	}
	
	/**
	 * 关闭当前界面。
	 * @param isSilence 为true时使用过渡动画关闭，否则直接关闭。
	 */
	public void finishActivity(boolean isSilence){
		// True finishes through ActivityNavigator's transition; false calls finish() directly.
		if(isSilence){
			ActivityNavigator.finishWithTransition(this);
		}else{
			this.finish();
		}
	}
	
	/**
	 * 使用过渡动画关闭当前界面。
	 */
	public void finishActivity(){
		finishActivity(true);
	}
	
	/**
	 * 放置默认的 {@link Fragment} 到容器中。
	 */
	protected void addFragmentToContainer(Fragment frg){
		// Tagged by class name, so two fragments of the same class share one tag.
		addFragment(R.id.fragment_container, frg, frg.getClass().getName());
	}
	
	/**
	 * 放置默认的 {@link Fragment} 到容器中，同addFragmentToContainer(Fragment)。
	 */
	protected void setContentFragment(Fragment frg){
		addFragmentToContainer(frg);
	}
	
	/**
	 * 替换 {@link Fragment}。
	 */
	public void replaceFragmentInContainer(Fragment frg){
		// The new fragment is tagged by its class name, so findFragmentByTag with that name
		// reaches it.
		replaceFragment(R.id.fragment_container, frg, frg.getClass().getName());
	}
	
	
	/**
	 * 取得布局ID。
	 */
	abstract protected int getLayoutId();
	
	/**
	 * initViews.
	 */
	abstract protected void initViews();
	
	
	//Log------------------------
	protected String logTag = this.getClass().getSimpleName();
	
	@Override
	public void onBackPressed() {
		// Back never pops the fragment back stack here; it finishes the activity via exitActivity
		// unless a subclass overrides it.
		exitActivity();
	}
	
	/**
	 * 退出当前界面。
	 */
	public void exitActivity(){
		finishActivity(true);
	}
	
	//STATE--------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(logTag+"--onCreate");
		// Paired with removeActivity in onDestroy so Pai9Application can finish or inspect every
		// live screen.
		Pai9Application.getInstance().addActivity(this);
		
		this.setContentView(getLayoutId());
		handleIntent(this.getIntent());
		// Runs after setContentView and before initViews, so fragments restored from
		// savedInstanceState are dropped and initViews adds fresh ones without duplicates.
		removeAllFragments();//清理导航内容
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.log(logTag+"--onRestart");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.log(logTag+"--onStart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(logTag+"--onResume");
		// Paired with the AnalyticsUtil.onPause and AppStateHelper calls in onPause.
		AnalyticsUtil.onResume(this);
		AppStateHelper.reportError(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(logTag+"--onPause");
		AnalyticsUtil.onPause(this);
		AppStateHelper.reportError();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.log(logTag+"--onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Pai9Application.getInstance().removeActivity(this);
		System.gc();
		LogUtil.log(logTag+"--onDestroy");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.log(logTag+"--onNewIntent");
	}
}
