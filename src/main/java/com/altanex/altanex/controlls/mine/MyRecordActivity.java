/*
 * A "my records" screen with two tabs, each shown by its own fragment class.
 */
package com.altanex.altanex.controlls.mine;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;

/**
 * 我的记录
 * 
 */
public class MyRecordActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("我的记录");
		setContentFragment(new MyRecordFragment());
	}

	/**
	 * 我的记录Fragment
	 * 
	 */
	public static class MyRecordFragment extends PageTabIndicatoFragment {

		@Override
		protected String[] getTitles() {
			// Titles go with getFragmentClasses by index: the first title uses
			// MyRecordSuccessFragment and the second uses MyRecordFailFragment.
			return new String[] { "识别成功", "暂末识别" };
		}

		@Override
		protected Class<?>[] getFragmentClasses() {
			return new Class<?>[] { MyRecordSuccessFragment.class, MyRecordFailFragment.class };
		}

	}

}
