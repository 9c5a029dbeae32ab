/*
 * Shows winery details for one note in a ViewPager under a title bar. onCreate takes the note id
 * and a flag from the intent and loads the PJData from ownNoteMap when the flag is true, or from
 * getNoteDetailMap otherwise. It passes this activity to WineryPagerAdapter, and getPjData exposes
 * the loaded record to any code that holds the activity. The title text is the record's
 * picInfo.objwineryInfo.name_cn, or empty when that is null.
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
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.widget.InfoTitleBar;

public class ObjwineryInfoActivity extends FragmentActivity{
	
	private InfoTitleBar titleBar;
    private ViewPager pager;
    private WineryPagerAdapter pagerAdapter;
    private PJData pjData;
    
    public static void start(Activity activity,String pid,boolean isMyInfo) {
		Intent intent = new Intent(activity, ObjwineryInfoActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("my", isMyInfo);
		activity.startActivity(intent);
	}
    /**
     * Returns null until onCreate has looked the note up.
     */
    public final PJData getPjData(){return pjData;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		/* Init data */
		String pid = getIntent().getExtras().getString("pid");
		if(getIntent().getExtras().getBoolean("my")){
			pjData = AppDataCache.getInstance().ownNoteMap.get(pid);
		}else{
			pjData = AppDataCache.getInstance().getNoteDetailMap.get(pid);
		}
		
		/* Init view */
		 titleBar = (InfoTitleBar)findViewById(R.id.infoTitleBar);
		 pager = (ViewPager)findViewById(R.id.infoPager2);
		 pagerAdapter = new WineryPagerAdapter(this, getSupportFragmentManager());
		 
		 /* Show data */
		 pager.setAdapter(pagerAdapter);
		 // Page 0 is shown first whenever the screen opens.
		 pager.setCurrentItem(0);
		 titleBar.getTitleText().setText(StringUtils.nullToEmpty(pjData.picInfo.objwineryInfo.name_cn));
		 titleBar.getBackButton().setOnClickListener(new WineryBackListener(this));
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
