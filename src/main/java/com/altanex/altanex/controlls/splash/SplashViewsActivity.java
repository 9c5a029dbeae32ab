/*
 * Runs the launch flow: a splash ad first, then either deep-link handling, a one-time guide, or
 * the main screen. The activity adds a SplashAdFragment, and its SplashAdView reports back through
 * a callback that either finishes the activity or calls openMainOrGuide. With intent data,
 * openMainOrGuide hands the launch to AppLinkManager. Otherwise a stored first-install flag
 * decides: if it is empty, the flag is set and a four-page guide ViewPager is shown, whose last
 * page opens the main activity; if it is set, the main activity opens at once and this one
 * finishes.
 */
package com.altanex.altanex.controlls.splash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.ViewsPagerAdapter;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.AppLinkManager;
import com.altanex.altanex.view.SplashAdView;
import com.altanex.altanex.view.SplashImageView;

import java.util.ArrayList;
import com.altanex.altanex.gallery.PreferenceKey;

public class SplashViewsActivity extends BaseFragmentActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_blank;
	}

	@Override
	protected void initViews() {
		showSplashAd();
	}

	private void showSplashAd() {
		// The ad fragment drives everything that follows, through its SplashAdView callback.
		addFragmentToContainer(new SplashAdFragment());
	}

	/**
	 * Reached only through the ad fragment's doSplashNextAction callback.
	 */
	private void openMainOrGuide() {
		// Launch data takes priority: in this branch the first-install flag is neither read nor
		// written.
		if ((getIntent() != null) && (getIntent().getData() != null)) {
			LogUtil.debug("intentDatas=" + getIntent().getData().toString());
			AppLinkManager.getInstance().handleIntent(this);
		} else {
			// An empty stored value means the guide has not been shown yet.
			String str = String.valueOf(PreferenceStore.getValue(PreferenceKey.SplashFistInstall).toString());
			// first launch shows the guide pages once
			if (StringUtils.isEmpty(str)) {
				// The flag is stored before the guide is displayed, so the guide appears only once
				// even if the user leaves partway through it.
				PreferenceStore.putValue(PreferenceKey.SplashFistInstall, "1");
				// The guide fragment goes into the same container as the ad fragment; this
				// activity stays open until the last guide page is tapped.
				addFragmentToContainer(new SplashViewsFragment());
			} else {
				ActivityNavigator.startActivityClass(this, ActivityAction.Action_ApplicationActivity);
				// The splash activity finishes after starting the main one.
				ActivityNavigator.finishActivity(this, false);
			}
		}
	}

	public static class SplashViewsFragment extends BaseFragment {
		private ViewPager viewPager;

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_common_viewpager;
		}

		@Override
		protected void initViews(ViewGroup root, Bundle savedInstanceState) {
			this.viewPager = ((ViewPager) this.rootView.findViewById(R.id.viewpager));
			ArrayList<View> viewsList = new ArrayList<View>();
			SplashImageView imageView1 = new SplashImageView(getActivity());
			SplashImageView imageView2 = new SplashImageView(getActivity());
			SplashImageView imageView3 = new SplashImageView(getActivity());
			SplashImageView imageView4 = new SplashImageView(getActivity());

			// Only the fourth page reacts to a tap; the first three can only be swiped past.
			imageView4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator.startActivityClass(SplashViewsFragment.this.getActivity(), ActivityAction.Action_ApplicationActivity);
					ActivityNavigator.finishActivity(SplashViewsFragment.this.getActivity(), false);
				}
			});
			imageView1.setImage(R.drawable.png_splash_1);
			imageView2.setImage(R.drawable.png_splash_2);
			imageView3.setImage(R.drawable.png_splash_3);
			imageView4.setImage(R.drawable.png_splash_4);

			viewsList.add(imageView1);
			viewsList.add(imageView2);
			viewsList.add(imageView3);
			viewsList.add(imageView4);

			// Pages appear in the order they were added, from splash image 1 to splash image 4.
			this.viewPager.setAdapter(new ViewsPagerAdapter(viewsList));
		}
	}

	public static class SplashAdFragment extends BaseFragment {
		private SplashViewsActivity splashActivity;
		private FrameLayout adContainer;
		private SplashAdView splashAdView;

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_common_framelayout;
		}

		@Override
		protected void initViews(ViewGroup root, Bundle savedInstanceState) {
			// The cast ties this fragment to SplashViewsActivity, because openMainOrGuide is
			// private to that class.
			this.splashActivity = ((SplashViewsActivity) getActivity());
			this.adContainer = ((FrameLayout) this.rootView.findViewById(R.id.fragment_container));

			this.splashAdView = new SplashAdView(this.splashActivity);
			this.splashAdView.setSplashAdCallback(new SplashAdView.SplashAdCallback() {
				@Override
				public void doSplashFinishThis() {
					// Ends the splash without opening the main screen or the guide.
					ActivityNavigator.finishActivity(SplashViewsActivity.SplashAdFragment.this.splashActivity, false);
				}

				@Override
				public void doSplashNextAction() {
					// Guards against a missing host activity before moving on to the next screen.
					if (SplashViewsActivity.SplashAdFragment.this.splashActivity != null)
						SplashViewsActivity.SplashAdFragment.this.splashActivity.openMainOrGuide();
				}
			});
			this.adContainer.addView(this.splashAdView);
		}
	}
}
