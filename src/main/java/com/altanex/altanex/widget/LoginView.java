/*
 * Login and register screen built from one layout holding a LoginTitleBar, a ViewFlipper and the
 * form controls. The constructors inflate it and bind every control to a public field, so the
 * caller drives everything: it reads the login and register edit texts, handles the button and
 * icon clicks, and works the ViewFlipper's children. This class holds no listeners or state of its
 * own.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.altanex.altanex.R;

/**
 * 表示登录/注册界面对应的自定义view<br>
 * 1.登录与注册表单<br>
 * 2.三方登录按钮
 */
public class LoginView extends RelativeLayout {
	
	public LoginTitleBar titleBar;
	
	public EditText emailEdit;
	
	public EditText passEdit;
	
	public Button loginButton;
	
	public Button regButton;
	
	public TextView agreeText;
	
	public EditText regEmailEdit;
	
	public EditText regPassEdit;
	
	public EditText regNameEdit;
	
	//--三方登录按钮
	public ImageView weiboIcon;
	
	public ImageView qqIcon;
	
	public ImageView weixinIcon;
	
	public ViewFlipper viewFlipper;


	public LoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoginView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.dialog_login,
				this);
		// The cast succeeds only if the layout element is a LoginTitleBar. That view's own
		// constructor has already inflated and bound its children by the time this lookup returns.
		titleBar = (LoginTitleBar) this.findViewById(R.id.loginTitleBar);
		viewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
		emailEdit = (EditText) this.findViewById(R.id.emailEditText);
		passEdit = (EditText) this.findViewById(R.id.passEditText);
		regEmailEdit = (EditText) this.findViewById(R.id.regEmailEditText);
		regPassEdit = (EditText) this.findViewById(R.id.regPassEditText);
		regNameEdit = (EditText) this.findViewById(R.id.regNameEditText);
		loginButton = (Button) this.findViewById(R.id.loginButton);
		regButton = (Button) this.findViewById(R.id.regButton);
		agreeText = (TextView) this.findViewById(R.id.agreeUrl);
		weiboIcon = (ImageView) this.findViewById(R.id.weiboLogin);
		qqIcon = (ImageView) this.findViewById(R.id.qqLogin);
		weixinIcon = (ImageView) this.findViewById(R.id.weixinLogin);
	}

	
	
	

}
