/*
 * Turns page-load events into on-screen state for a PageDataFragment. onLoadStart clears any empty
 * view and puts a fresh animated loading view in place. onLoadSuccess removes that view and asks
 * the fragment to build its data views, and onLoadFail picks a failure screen. The listener reads
 * and writes the fragment's dataProvider, loadingView and rootView fields directly, so the two
 * share that state. Success and failure are only acted on while the fragment reports its activity
 * alive.
 */
package com.altanex.altanex.controlls;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.NetworkUtils;
import com.altanex.altanex.view.CommonLoadingView;

/**
 * 页面-监听器 负责处理页面数据加载的事件
 */
public class PageLoadingListener implements PageEventListener {

	/**
	 * The fragment whose views and loading state this listener drives; the click handlers built
	 * here reach it through this field.
	 */
	final PageDataFragment fragment;

	public PageLoadingListener(PageDataFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The failure state shows only while nothing has loaded yet. With no provider, data already
	 * loaded or no loading view, the current content stays. Cases are tried in order: no network,
	 * then isCacheEnabled() with no user logged in, then a non-empty message, and otherwise the
	 * loading view's own failure UI.
	 */
	private void showFailUI(String failMessage) {
		if (fragment.dataProvider == null || fragment.dataProvider.isDataLoaded() || fragment.loadingView == null)
			return;

		if (!NetworkUtils.isNetworkAvailable()) {// 判断网络
			String emptyMessage = "哟、网络还没连接，敢紧戳我试试!";
			fragment.showEmptyView(emptyMessage, R.drawable.png_common_networkerror,
					new RetryClickListener(this));
		} else if (fragment.isCacheEnabled() && !UserManager.getInstance().isLoggedIn()) {// 判断账户登录
			String emptyMessage = "哟、您还没有登录呢，戳我去登录!";
			fragment.showEmptyView(emptyMessage, R.drawable.png_common_networkerror,
					new LoginCheckClickListener(this, fragment.getActivity()));
		} else if (!StringUtils.isEmpty(failMessage)) {
			fragment.showEmptyView(failMessage, R.drawable.png_common_networkerror, new ReloadClickListener(this));
		} else {
			fragment.loadingView.showOnFailUI();
			fragment.loadingView.setViewsClickCallBack(new ReloadCallBack(this));
		}
	}

	/**
	 * Adds a new full-size loading view to the root and starts its animation, but only when a
	 * provider exists, nothing has loaded yet and lazyLoad is off. The loading view is always
	 * assigned to the fragment before the root type is checked.
	 */
	private void showLoadingView() {
		if (fragment.dataProvider == null || fragment.dataProvider.isDataLoaded())
			return;
		
		// With lazyLoad on, no loading view is created here, so a later failure finds loadingView
		// null (unless it was set elsewhere) and showFailUI leaves the content as it is.
		if (fragment.lazyLoad)
			return;

		fragment.loadingView = new CommonLoadingView(fragment.getActivity());
		// In a RelativeLayout the view is appended last, so it draws over the other children and
		// covers the whole page.
		if (fragment.rootView != null && fragment.rootView instanceof RelativeLayout) {
			RelativeLayout rootLayout = (RelativeLayout) fragment.rootView;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fragment.loadingView.setLayoutParams(params);
			rootLayout.addView(fragment.loadingView);
			fragment.loadingView.startPlayLoadAnimation();
		} else if (fragment.rootView != null && fragment.rootView instanceof LinearLayout) {
			LinearLayout rootLayout =(LinearLayout) fragment.rootView;
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fragment.loadingView.setLayoutParams(params);
			// Linear and plain ViewGroup roots insert it at index 0, so it comes before the
			// existing children instead of on top of them.
			rootLayout.addView(fragment.loadingView, 0);
			fragment.loadingView.startPlayLoadAnimation();
		}
		else if (fragment.rootView != null && fragment.rootView instanceof ViewGroup) {
			ViewGroup rootLayout =(ViewGroup) fragment.rootView;
			ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fragment.loadingView.setLayoutParams(params);
			rootLayout.addView(fragment.loadingView, 0);
			fragment.loadingView.startPlayLoadAnimation();
		}
		
		
		
	}

	/**
	 * Stops the animation and detaches the loading view. It only does this when the root is a
	 * ViewGroup, and it then nulls the field so showFailUI sees no loading view.
	 */
	private void hideLoadingView() {
		if (fragment.rootView != null && fragment.loadingView != null&&fragment.rootView instanceof ViewGroup) {
			fragment.loadingView.stopPlayLoadAnimation();
			ViewGroup rootLayout = (ViewGroup) fragment.rootView;
			rootLayout.removeView(fragment.loadingView);
			fragment.loadingView = null;
		}
	}

	@Override
	public void onLoadStart() {
		LogUtil.log("IPageEventListener onBefore");
		fragment.removeEmptyView();
		// Removing any previous loading view first means repeated starts never stack two of them
		// in the root.
		hideLoadingView();
		showLoadingView();
	}

	@Override
	public void onProgress(int progress, int total) {

	}

	@Override
	public void onLoadFail(String failMessage) {
		LogUtil.log("IPageEventListener onFail failMessage=" + failMessage);
		
		// Failure does not hide the loading view, because showFailUI needs it non-null to show
		// anything.
		if (fragment.isActivityAlive()) {
			showFailUI(failMessage);
		}
	}

	@Override
	public void onLoadSuccess() {
		LogUtil.log("IPageEventListener onSuccess");
		if (fragment.isActivityAlive()) {
			// Removal comes before setupDataView, so the loading view is gone before the data
			// views are built.
			hideLoadingView();
			fragment.setupDataView();
		}
	}
}
