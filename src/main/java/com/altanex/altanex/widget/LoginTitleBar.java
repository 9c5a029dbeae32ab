/*
 * Title bar for the login and register screens: the constructors inflate the login title bar
 * layout and bind a back image, a function text and a next text. Callers reach these through three
 * getters to set text or click handlers.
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
 * 表示登录/注册布局对应的自定义titlebar<br>
 * 1.左边返回<br>
 * 2.中间文字<br>
 * 3.右边下一步
 */
public class LoginTitleBar extends RelativeLayout {
	
	private ImageView backButton;

	private TextView functionText;
	
	private TextView nextText;

	public LoginTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LoginTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoginTitleBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflation must precede the lookups, which search this view's newly attached children.
		LayoutInflater.from(getContext()).inflate(R.layout.include_logintitlebar,
				this);
		backButton = (ImageView) this.findViewById(R.id.backLogin);
		functionText = (TextView) this.findViewById(R.id.fuction);
		nextText = (TextView) this.findViewById(R.id.next);
	}
	
	//get方法
	public final ImageView getBackButton() {
		return backButton;
	}

	public final TextView getFunctionText() {
		return functionText;
	}

	public final TextView getNextText() {
		return nextText;
	}
	
	
	
	

}
