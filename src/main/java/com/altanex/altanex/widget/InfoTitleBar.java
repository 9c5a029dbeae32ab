/*
 * Title bar for the detail screen, with a back image, title text, function text and a horizontal
 * HListView of flags marking the current tab. The constructors inflate the layout and bind the
 * views. setupFlags then builds a FlagAdapter with one blank item per tab and attaches it, and
 * selectFlag moves the highlight. setupFlags must run before selectFlag, because the adapter
 * exists only after it.
 */
package com.altanex.altanex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.FlagAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

/**
 * 表示查看详情布局对应的自定义titlebar<br>
 * 1.左边返回<br>
 * 2.右边功能<br>
 * 中间hlistview用于切换tab
 */
public class InfoTitleBar extends RelativeLayout {

	private ImageView backButton;

	private TextView functionText;

	private TextView titleText;
	
	private HListView flagList;
	
	/**
	 * This is null until setupFlags runs, and each setupFlags call replaces it with a new adapter.
	 */
	private FlagAdapter flagAdapter;
	


	public InfoTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public InfoTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public InfoTitleBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_infotitlebar,
				this);
		backButton = (ImageView) this.findViewById(R.id.backInfo);
		titleText = (TextView) this.findViewById(R.id.titleInfo);
		flagList = (HListView) this.findViewById(R.id.flagHListView);
		functionText = (TextView) this.findViewById(R.id.infoFuction);
	}


	
	//get方法
	public final ImageView getBackButton() {
		return backButton;
	}
	

	/**
	 * Stores the index in the adapter, which does not check it here, and notifies the adapter so
	 * the list rebinds its rows.
	 */
	public final void selectFlag(int selectIndex) {
		this.flagAdapter.setSelectedIndex(selectIndex);
		this.flagAdapter.notifyDataSetChanged();
	}

	
	/**
	 * 根据tab的数量来初始化标签
	 * @param tabCount
	 */
	public final void setupFlags(Activity activity,int tabCount){
		flagAdapter = new FlagAdapter(activity);
		ArrayList<String> flagItems = new ArrayList<String>();
		// Items are empty strings, so only their count matters. For example, tabCount 3 gives
		// three blank flags, and 0 or less gives an empty list.
		for (int i = 0; i < tabCount; i++) {
			flagItems.add("");
		}
		this.flagAdapter.setItems(flagItems);
		// Selection resets to the first flag on every setup.
		this.flagAdapter.setSelectedIndex(0);
		this.flagList.setAdapter(this.flagAdapter);
		this.flagAdapter.notifyDataSetChanged();
	}
	
	public final TextView getTitleText() {
		return titleText;
	}
	
	public final TextView getFunctionText() {
		return functionText;
	}




}
