/*
 * Title bar for the my tab: the constructors inflate its layout and bind a head image, a setting
 * image and a title text. Callers get the head image and setting button through getters, while
 * titleText has no getter and stays inside the class.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * 表示我的tab页对应的自定义titlebar<br>
 * 1.头像<br>
 * 2.设置<br>
 * 3.标题
 */
public class MyTitleBar extends RelativeLayout {

	private ImageView headImage;
	
	private ImageView settingButton;
	
	private TextView titleText;
	


	public MyTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MyTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyTitleBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflation comes first so the three lookups find the attached children.
		LayoutInflater.from(getContext()).inflate(R.layout.include_mytitlebar,
				this);
		headImage = (ImageView) this.findViewById(R.id.myHead);
		settingButton = (ImageView) this.findViewById(R.id.setting);
		titleText = (TextView) this.findViewById(R.id.myTitleText);
	}
	
	//get方法
	public final ImageView getHeadImage() {
		return headImage;
	}
	

	public final ImageView getSettingButton() {
		return settingButton;
	}




}
