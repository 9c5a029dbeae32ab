/*
 * Shows the camera tutorial as pages in a ViewPager with a circle page indicator under it. Page
 * changes are reported to a TutorialPageListener that holds this activity.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.altanex.altanex.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class CameraTutActivity extends FragmentActivity {

	TutorialPagerAdapter adapter;
	ViewPager pager;
	PageIndicator indicator;

	public static void start(Activity activity) {
		Intent intent =new Intent(activity, CameraTutActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tut);
		adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// With ViewPagerIndicator, setViewPager makes the indicator the pager's own page listener.
		// Page-change callbacks are therefore set on the indicator, which passes them on, and not
		// on the pager.
		indicator.setOnPageChangeListener(new TutorialPageListener(this));
	}
}
