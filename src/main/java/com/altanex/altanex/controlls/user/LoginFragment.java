/*
 * Login screen. The email and password inputs are watched so the login button is enabled only
 * while both hold text. A click on that button posts an email login request, and the three image
 * buttons start third-party authorization through one shared ShareListener. The fragment registers
 * with UserManager in onCreate and unregisters in onDestroy. Any user state change UserManager
 * reports, whatever its value, closes the host activity. Request results go to callback objects
 * built with this fragment.
 */
package com.altanex.altanex.controlls.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.crypto.hash.EncodeUtil;
import com.altanex.altanex.crypto.hash.HashUtil;
import com.altanex.altanex.helper.ShareListener;
import com.altanex.altanex.helper.ThirdPartyAuthHelper;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.utils.TextViewUtils;
import com.altanex.altanex.utils.TextWatchAdapter;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements UserStateListener
{
	private EditText				emailInput;
	private EditText				passwordInput;

	private Button					loginButton;
	private ImageButton				weiboButton;
	private ImageButton				qqButton;
	private ImageButton				weixinButton;

	/**
	 * Created in initViews and handed to every provider authorization call in onClick, so all
	 * three providers report to the same listener instance.
	 */
	private ShareListener			shareListener;
	private TextWatchAdapter		emailWatcher;
	private TextWatchAdapter		passwordWatcher;

	public static LoginFragment newInstance()
	{
		return new LoginFragment();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_user_login;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Registered in onCreate rather than with the view, so it survives view recreation; it
		// stays registered until the matching removal in onDestroy.
		UserManager.getInstance().addListener(this);
	}

	@Override
	protected void initViews(ViewGroup container, Bundle b)
	{
		emailInput = (EditText) rootView.findViewById(R.id.login_edit_email);
		passwordInput = (EditText) rootView.findViewById(R.id.login_edit_password);

		loginButton = (Button) rootView.findViewById(R.id.login_btn);
		weiboButton = (ImageButton) rootView.findViewById(R.id.login_imgbtn_weibo);
		qqButton = (ImageButton) rootView.findViewById(R.id.login_imgbtn_qq);
		weixinButton = (ImageButton) rootView.findViewById(R.id.login_imgbtn_weixin);

		// The fragment itself is the click listener for all four buttons; onClick tells them apart
		// by comparing the clicked view with these fields.
		loginButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);

		shareListener = new LoginAuthListener(this);
		// Kept in fields so onDestroyView can detach the same watcher instances that are attached
		// below.
		emailWatcher = new LoginEmailWatcher(this);
		passwordWatcher = new LoginPasswordWatcher(this);

		// 初始化登录按钮状态
		loginButton.setClickable(false);

		// 添加输入框监听事件
		TextViewUtils.addTextWatcher(emailInput, emailWatcher);
		TextViewUtils.addTextWatcher(passwordInput, passwordWatcher);
	}

	@Override
	public void onDestroyView()
	{
		// Watchers are detached before super.onDestroyView() while the inputs are still referenced, so no text
		// change reaches a torn-down fragment.
		emailInput.removeTextChangedListener(emailWatcher);
		passwordInput.removeTextChangedListener(passwordWatcher);
		super.onDestroyView();
	}

	/**
	 * Package-private and final, so classes in this package, such as the input watchers, can call
	 * it. It reads both current lengths each time. For example, email "a@b" (3) with an empty
	 * password (0) turns the button gray and unclickable, and typing one password character turns
	 * it red and clickable.
	 */
	final void updateLoginButtonState()
	{
		int emailLength = emailInput.getText().length();
		int passwordLength = passwordInput.getText().length();

		// 当两个文本框都有输入的时候，登录按钮可以点击
		if (emailLength > 0 && passwordLength > 0)
		{
			loginButton.setBackgroundResource(R.drawable.xml_layerlist_common_roundshapbutton_red);
			loginButton.setClickable(true);
		}
		else
		{
			loginButton.setBackgroundResource(R.drawable.xml_layerlist_common_roundshapbutton_gray);
			loginButton.setClickable(false);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		UserManager.getInstance().removeListener(this);
	}

	@Override
	public void onUserStateChanged(boolean status)
	{
		// The status argument is ignored and any change finishes the activity. The null and
		// isFinishing checks skip a detached fragment or an activity that is already closing.
		if (getActivity() != null && !getActivity().isFinishing())
			getActivity().finish();
	}

	@Override
	public void onClick(View view)
	{
		// Identity checks against the stored buttons; a view matching none of them is ignored.
		if (view == loginButton)
		{
			defaultLogin();
		}
		else if (view == weiboButton)
		{
			ThirdPartyAuthHelper.authorize(UserInfoModel.Pai9UserType.SinaWeiBo, shareListener);
		}
		else if (view == qqButton)
		{
			ThirdPartyAuthHelper.authorize(UserInfoModel.Pai9UserType.TencentQQ, shareListener);
		}
		else if (view == weixinButton)
		{
			ThirdPartyAuthHelper.authorize(UserInfoModel.Pai9UserType.WeChat, shareListener);
		}
	}

	final void thirdPartyLogin()
	{
		// Reads whatever profile UserManager holds now. If that is null, the field access throws
		// inside the try and the error is only printed, so no request is sent.
		UserInfoModel userModel = UserManager.getInstance().getUserInfo();
		try
		{
			JSONObject req = RequestBuilder.withProfile(userModel.userId, userModel.userType, userModel.deviceToken, userModel.headPic,
					userModel.nickname, userModel.sex, userModel.intro);
			JsonRequest.post(ApiAction.ThirdLogin, req, new ThirdLoginCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void defaultLogin()
	{
		try
		{
			// The password goes through HashUtil and then EncodeUtil before it enters the request,
			// next to the raw email text and the device id. Any exception here is printed and
			// swallowed, with nothing shown to the user.
			JSONObject req = RequestBuilder
					.defaultLoginParams(emailInput.getText().toString(),
							EncodeUtil.encode(HashUtil.hash(passwordInput.getText().toString())),
							ScreenUtil.getDeviceId());
			JsonRequest.post(ApiAction.DefaultLogin2, req, new DefaultLoginCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
