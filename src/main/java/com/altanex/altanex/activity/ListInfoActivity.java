/*
 * Shows a list page for one cached wine, with the list kind chosen by the "listType" extra. The
 * wine comes from the personal map or the general map, chosen by the "my" flag. The pager adapter
 * receives this activity and can read the wine and list type through getData and getListType.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.altanex.altanex.R;
import com.altanex.altanex.api.responseapi.PJData;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.widget.InfoTitleBar;

public class ListInfoActivity extends FragmentActivity {

	private InfoTitleBar titleBar;
	private ViewPager pager;
	private ListInfoPagerAdapter adapter;

	private PJData data;
	int listType;

	private boolean isMy;

	/**
	 * listType selects the list kind: 1 shows awards and 2 shows expert scores.
	 */
	public static void start(Activity activity, String pid, boolean isMy,
			int listType) {
		Intent intent = new Intent(activity, ListInfoActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("listType", listType);
		intent.putExtra("my", isMy);
		activity.startActivity(intent);
	}

	/**
	 * Returns the wine found in onCreate, or null if the pid was not in the chosen map.
	 */
	public final PJData getData() {
		return data;
	}

	public final int getListType() {
		return listType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		String pid = this.getIntent().getExtras().getString("pid");
		isMy = this.getIntent().getExtras().getBoolean("my");
		listType = this.getIntent().getExtras().getInt("listType");

		// The "my" flag decides whether myWineMap or wineMap is searched for the pid.
		if (isMy) {
			data = AppDataCache.getInstance().myWineMap.get(pid);
		} else {
			data = AppDataCache.getInstance().wineMap.get(pid);
		}

		titleBar = (InfoTitleBar) findViewById(R.id.infoTitleBar);
		pager = (ViewPager) findViewById(R.id.infoPager2);

		adapter = new ListInfoPagerAdapter(this,
				this.getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);

		// Only types 1 and 2 set a title (awards and honours, expert scores). Any other value
		// leaves the title as the layout defines it.
		if (listType == 1) {
			titleBar.getTitleText().setText("获奖荣誉");
		} else if (listType == 2) {
			titleBar.getTitleText().setText("专家打分");
		}

		titleBar.getBackButton().setOnClickListener(
				new ListInfoBackListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
