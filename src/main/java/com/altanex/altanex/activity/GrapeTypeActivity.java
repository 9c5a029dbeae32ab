/*
 * Shows the grape varieties of one cached wine as pages, titled with each grape's Chinese name.
 * The wine is looked up by the "pid" extra in either the personal map or the general map, chosen
 * by the "my" flag, and its grape list is then read from grapeMap by the wine's pid. If the wine
 * has no grapes, the screen closes before any view is set up. Page changes and the back button are
 * handled by listeners that receive this activity.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.altanex.altanex.R;
import com.altanex.altanex.api.responseapi.Grapearr;
import com.altanex.altanex.api.responseapi.PJData;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.widget.InfoTitleBar;

import java.util.ArrayList;

public class GrapeTypeActivity extends FragmentActivity {

	InfoTitleBar titleBar;
	ViewPager pager;
	private GrapeTypePagerAdapter adapter;

	ArrayList<String> grapeNames;
	Grapearr grapeData;

	public static void start(Activity activity, String pid, boolean isMy) {
		Intent intent = new Intent(activity, GrapeTypeActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("my", isMy);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// The intent must carry extras, including "pid"; start() always supplies both "pid" and
		// "my".
		String pid = this.getIntent().getExtras().getString("pid");
		PJData data = null;
		boolean isMine = this.getIntent().getExtras().getBoolean("my");
		if (isMine) {
			data = AppDataCache.getInstance().myWineMap.get(pid);
		} else {
			data = AppDataCache.getInstance().wineMap.get(pid);
		}
		grapeNames = new ArrayList<String>();
		// grapeMap is keyed by the pid of the wine found above, which must therefore be present in
		// the chosen cache map.
		grapeData = AppDataCache.getInstance().grapeMap.get(data.pid);
		if ((grapeData.grapes == null) || (grapeData.grapes.size() <= 0)) {
			this.finish();
			return;
		} else {
			for (int i = 0; i < grapeData.grapes.size(); i++) {
				// grapeNames follows the order of grapeData.grapes, so page index i matches the
				// name at index i.
				grapeNames.add(grapeData.grapes.get(i).name_cn);
			}
		}
		titleBar = (InfoTitleBar) findViewById(R.id.infoTitleBar);
		pager = (ViewPager) findViewById(R.id.infoPager2);

		adapter = new GrapeTypePagerAdapter(this, this.getSupportFragmentManager());
		pager.setAdapter(adapter);

		pager.setCurrentItem(0);

		// The current item was just set to 0, so the title starts with the first grape's name.
		titleBar.getTitleText().setText(grapeNames.get(pager.getCurrentItem()));

		// Page flags appear only when there are at least two grapes; a single grape shows just its
		// title.
		if (1 < grapeNames.size()) {
			titleBar.setupFlags(this, grapeNames.size());
		}

		pager.setOnPageChangeListener(new GrapePageChangeListener(this));
		titleBar.getBackButton().setOnClickListener(new GrapeTitleBackListener(this));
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
