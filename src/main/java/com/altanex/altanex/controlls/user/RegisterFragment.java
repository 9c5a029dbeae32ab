/*
 * Email registration screen. The register button turns red and clickable only while the email,
 * nickname and password inputs all hold text. A click on it posts an email registration request,
 * with the password passed through HashUtil and EncodeUtil. The protocol text is rendered from an
 * HTML string resource and opens a web view page when tapped. Watchers attached in initViews are
 * removed in onDestroyView before the view is released.
 */
package com.altanex.altanex.controlls.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.crypto.hash.EncodeUtil;
import com.altanex.altanex.crypto.hash.HashUtil;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.utils.TextViewUtils;
import com.altanex.altanex.utils.TextWatchAdapter;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment
{
	private TextView			emailInput;
	private TextView			nickInput;
	/**
	 * The only password field that is read; its text becomes the password in the registration
	 * request.
	 */
	private TextView			confirmPasswordInput;
	private TextView			protocolText;
	private Button				registerButton;

	private TextWatchAdapter	emailWatcher;
	private TextWatchAdapter	nickWatcher;
	private TextWatchAdapter	confirmPasswordWatcher;

	public static RegisterFragment newInstance()
	{
		return new RegisterFragment();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_user_register;
	}

	@Override
	protected void initViews(ViewGroup container, Bundle b)
	{
		emailInput = (TextView) rootView.findViewById(R.id.register_edit_email);
		nickInput = (TextView) rootView.findViewById(R.id.register_edit_nick);
		confirmPasswordInput = (TextView) rootView.findViewById(R.id.register_edit_password_confirm);
		registerButton = (Button) rootView.findViewById(R.id.register_btn);
		protocolText = (TextView) rootView.findViewById(R.id.register_protocol);

		// 初始化协议Text
		protocolText.setText(Html.fromHtml(ResourceUtil.getString(R.string.user_protocol)));

		// 初始化 Listener
		protocolText.setOnClickListener(this);

		// 创建TextWatcher
		emailWatcher = new RegisterEmailWatcher(this);
		nickWatcher = new RegisterNickWatcher(this);
		confirmPasswordWatcher = new RegisterPasswordWatcher(this);

		// Setting a click listener makes an Android view clickable, so the button is disabled
		// right after this call, not before it.
		registerButton.setOnClickListener(this);

		// 初始化注册按钮状态
		registerButton.setClickable(false);

		// 添加输入框监听事件
		TextViewUtils.addTextWatcher(emailInput, emailWatcher);
		TextViewUtils.addTextWatcher(nickInput, nickWatcher);
		TextViewUtils.addTextWatcher(confirmPasswordInput, confirmPasswordWatcher);
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onDestroyView()
	{
		// The same watcher instances created in initViews are removed here, before
		// super.onDestroyView(), while the inputs are still held.
		emailInput.removeTextChangedListener(emailWatcher);
		nickInput.removeTextChangedListener(nickWatcher);
		confirmPasswordInput.removeTextChangedListener(confirmPasswordWatcher);
		super.onDestroyView();
	}

	/**
	 * Example: email "x@y", nickname "" and password "abc" give lengths 3, 0 and 3, so the button
	 * stays gray and unclickable until a nickname is typed.
	 */
	final void updateRegisterButtonState()
	{
		int emailLength = emailInput.getText().length();
		int nickLength = nickInput.getText().length();
		int passwordLength = confirmPasswordInput.getText().length();
		if (emailLength > 0 && nickLength > 0 && passwordLength > 0)
		{
			registerButton.setBackgroundResource(R.drawable.xml_layerlist_common_roundshapbutton_red);
			registerButton.setClickable(true);
		}
		else
		{
			registerButton.setBackgroundResource(R.drawable.xml_layerlist_common_roundshapbutton_gray);
			registerButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Two separate ifs rather than else-if; a view can equal only one field, so at most one
		// branch runs.
		if (view == protocolText)
		{
			// 跳到协议页面
			Bundle webBundle = BundleFactory.webViewBundle("拍酒协议", "http://www.wineapp.example/ios/Privacy.html");
			// Opens the protocol page in the web view activity with a fixed title and address.
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, webBundle);
		}

		if (view == registerButton)
		{
			// 点击注册
			String email = emailInput.getText().toString();
			String nick = nickInput.getText().toString();
			// The hashing runs before the try, so the catch covers only building and posting the
			// request; a failure there is printed with no feedback to the user.
			String password = EncodeUtil.encode(HashUtil.hash(confirmPasswordInput.getText().toString()));
			try
			{
				JSONObject req = RequestBuilder.withEmailRegistration(email, password, nick);
				JsonRequest.post(ApiAction.EmailRegister, req, new RegisterCallback(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
