/*
 * Inflates the comment title bar layout into this RelativeLayout and looks up its back button
 * image. Only the two XML constructors exist, so it cannot be built from a bare Context.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;

public class CommentTitleBar extends RelativeLayout {

	private ImageView backButton;

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_commenttitlebar;
		// Must run before the lookup so the back button is attached and can be found.
		LayoutInflater.from(getContext()).inflate(curId, this);

		// Back Button
		backButton = (ImageView) findViewById(R.id.backComment);
	}

	public CommentTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public CommentTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

}
