/*
 * Shows the user's recommendation records in a two-column pull-to-refresh grid. RecommendFragment
 * creates one RecommendProvider in its constructor and hands it to the base class, which starts
 * loading when the fragment starts.
 */
package com.altanex.altanex.controlls.tabmine;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.RecommendProvider;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 推荐列表页
 */
public class RecommendActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("我的推荐");
		setContentFragment(new RecommendFragment());
	}

	// 推广记录列表页
	public static class RecommendFragment extends PullRefreshGridViewFragment {
		private RecommendProvider provider;

		public RecommendFragment() {
			provider = new RecommendProvider();
		}

		@Override
		protected PageDataProvider createDataProvider() {
			return provider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		/**
		 * This override does nothing, so this class itself does no binding or empty-view handling
		 * after a load.
		 */
		@Override
		protected void setupDataView() {
		}

		@Override
		public int getNumColumns() {
			return 2;
		}

		@Override
		public int getHorizontalSpacing() {
			// Gap between the two columns, in whatever unit the base grid fragment applies.
			return 10;
		}

	}

}
