/*
 * Opens a two-page form where the user reports errors in a cached wine's details. It builds a
 * GetError from the wine's pid and picture info, turning every null text field into an empty
 * string. The form fields can then start from the current values, and a request built from them
 * will never hold a null string. The pager pages, title flags, back button and submit button each
 * get this activity, and they reach the form through getError.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.activity.fragment.ModifyFirstFragment;
import com.altanex.altanex.activity.fragment.ModifySecondFragment;
import com.altanex.altanex.api.requestapi.GetError;
import com.altanex.altanex.api.responseapi.PJData;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.widget.InfoTitleBar;

public class ModifyInfoActivity extends FragmentActivity {

	InfoTitleBar titleBar;
	ViewPager pager;
	private ModifyInfoPagerAdapter adapter;

	ModifyFirstFragment firstFragment;
	ModifySecondFragment secondFragment;

	private PJData data;
	private GetError error;
	private String pid;
	
	private boolean isMy;

	public static void start(Activity activity, String pid, boolean isMy) {
		Intent intent = new Intent(activity, ModifyInfoActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("my", isMy);
		activity.startActivity(intent);
	}
	
	/**
	 * Returns the object built in onCreate each time, so changes made through it remain for as
	 * long as the activity lives.
	 */
	public final GetError getError() {
		return error;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		pid = this.getIntent().getExtras().getString("pid");

		// A missing "my" extra defaults to false, which means the general wineMap is searched.
		isMy = this.getIntent().getBooleanExtra("my", false);
		if (isMy) {
			data = AppDataCache.getInstance().myWineMap.get(pid);
		} else {
			data = AppDataCache.getInstance().wineMap.get(pid);
		}
		error = new GetError();
		error.pid = pid;
		// nullToEmpty guards only the final text values. The wine, its picInfo, objregionInfo and
		// objwineryInfo must all be present in the cache for pid.
		error.wine_name = StringUtils.nullToEmpty(data.picInfo.cnname);
		error.wine_enname = StringUtils.nullToEmpty(data.picInfo.engname);
		error.wine_year = StringUtils.nullToEmpty(data.picInfo.wineyear);
		error.wine_country = StringUtils.nullToEmpty(data.picInfo.country);
		error.wine_engcountry = StringUtils.nullToEmpty(data.picInfo.ecountry);
		error.wine_region = StringUtils
				.nullToEmpty(data.picInfo.objregionInfo.region_cn);
		error.wine_engregion = StringUtils
				.nullToEmpty(data.picInfo.objregionInfo.region);
		error.wine_winery = StringUtils
				.nullToEmpty(data.picInfo.objwineryInfo.name_cn);
		error.wine_engwinery = StringUtils
				.nullToEmpty(data.picInfo.objwineryInfo.name);
		error.wine_type = StringUtils.nullToEmpty(data.picInfo.winetype_cnname);
		error.wine_grapes = StringUtils.nullToEmpty(data.picInfo.grapes);
		titleBar = (InfoTitleBar) findViewById(R.id.infoTitleBar);
		pager = (ViewPager) findViewById(R.id.infoPager2);

		adapter = new ModifyInfoPagerAdapter(this,
				this.getSupportFragmentManager());
		pager.setAdapter(adapter);

		pager.setCurrentItem(0);

		// The title reads "correct errors" and the function button reads "submit"; the button is
		// shown only on this screen.
		titleBar.getTitleText().setText("改错");

		titleBar.getFunctionText().setVisibility(View.VISIBLE);
		titleBar.getFunctionText().setText("提交");

		// Sets up page flags for a count of 2.
		titleBar.setupFlags(this, 2);

		pager.setOnPageChangeListener(new ModifyPageChangeListener(this));
		titleBar.getBackButton().setOnClickListener(new ModifyBackListener(this));
		titleBar.getFunctionText().setOnClickListener(
				new ModifySubmitListener(this));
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
