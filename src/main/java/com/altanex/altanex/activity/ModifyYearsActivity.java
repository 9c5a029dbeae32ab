/*
 * Lets the user pick a year from a descending list, with submit and cancel handled by listeners
 * built with this activity. onCreate reads a note id, an initial year text and a flag from the
 * intent, and uses the flag to choose which of two AppDataCache maps to look the note up in. It
 * builds the list from the current calendar year downward and marks the initial year as selected.
 * Tapping a row moves the highlight and stores that row's text in selectedYearText.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.altanex.altanex.R;
import com.altanex.altanex.api.responseapi.PJData;
import com.altanex.altanex.adapter.YearListAdapter;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.widget.TopNavFuction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * 修改年份界面
 * 
 *
 */
public class ModifyYearsActivity extends FragmentActivity implements OnItemClickListener{

	private TopNavFuction navBar;
	private ListView yearList;
	private YearListAdapter yearAdapter;
	private ArrayList<String> years;
	private boolean isMyInfo;
    PJData pjData;
    String pid;
    private String yearText;
    String selectedYearText;
    private int selectedYear;

	/**
	 * Extras are read back in onCreate under the same keys "pid", "year" and "my"; yearText may be
	 * null or empty, in which case the current year is preselected.
	 */
	public static void start(Activity activity,String pid,String yearText,boolean isMyInfo) {
		Intent intent = new Intent(activity, ModifyYearsActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("year", yearText);
		intent.putExtra("my", isMyInfo);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyyears);

		pid = getIntent().getStringExtra("pid");
		yearText = getIntent().getStringExtra("year");
		// Defaults to false when the extra is absent, so the note is then looked up in
		// getNoteDetailMap.
		isMyInfo = getIntent().getBooleanExtra("my", false);
		if(isMyInfo){
			pjData = AppDataCache.getInstance().ownNoteMap.get(pid);
		}else{
			pjData = AppDataCache.getInstance().getNoteDetailMap.get(pid);
		}
		
		/*  Init UI */
		navBar = (TopNavFuction) this.findViewById(R.id.topNavFuction);
		yearList = (ListView) this.findViewById(R.id.yearList);
		yearAdapter = new YearListAdapter(this);
		years = new ArrayList<String>();
		
		/*  Add data */
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		selectedYear = currentYear;
		// A null or empty yearText keeps the current year; a non-empty one is parsed as an
		// integer.
		if(!StringUtils.isEmpty(yearText)) selectedYear = Integer.parseInt(yearText);
		selectedYearText = String.valueOf(selectedYear);
        // list years from the current one down to 1914
		int cnt = currentYear;
		while(cnt>=1914){
			// The list is descending, so a year's row index is its distance from the current year:
			// if the selected year is three below the current one, index 3 is highlighted. A
			// selected year outside the listed range sets no index here.
			if(cnt==selectedYear) yearAdapter.setSelectedIndex(currentYear-cnt);
			years.add(String.valueOf(cnt));
			cnt--;
		}
		yearAdapter.setData(years);
		
		// bind adapter
		yearList.setAdapter(yearAdapter);
		yearList.setOnItemClickListener(this);
		
		/*  Handle click events */
        navBar.setTitle("选择年份");
        navBar.getRightButton().setText("提交");
        navBar.getRightButton().setOnClickListener(new YearSubmitListener(this));
        navBar.getBackButton().setOnClickListener(new YearCancelListener(this));
        MobclickAgent.onEvent(this, "regnize_changeyear");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// notifyDataSetChanged redraws the rows, so the old highlight clears and the tapped row
		// shows as selected.
		yearAdapter.setSelectedIndex(position);
		yearAdapter.notifyDataSetChanged();
		// position lines up with years because the adapter was given this same list in onCreate.
		selectedYearText = years.get(position);
	}
}
