/*
 * Collects credentials and routes each login path to its own callback. The account form posts
 * DefaultLogin2 with LoginCallback. Each third-party button asks ShareManager to authorise with
 * that platform, passing a LoginThirdPartyCallback bound to this fragment. thirdLogin posts a
 * platform profile with LoginVerifyCallback. The fragment also supplies BaseFragment with a
 * receiver and an action list for the register-success broadcast.
 */
package com.altanex.altanex.controlls.login;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 * 登录界面: 邮箱或手机号加密码登录, 以及QQ、微信、微博第三方登录.
 * Shared by LoginActivity (the screen after the splash) and LoginActionBarActivity (opened by the
 * login-check clicks).
 */
public class LoginBaseFragment extends BaseFragment {

    private EditText accountEdit, passwordEdit;
    private Button loginButton;
    private ImageButton weiboButton, qqButton, weixinButton;
    private TextView forgotPassView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_login;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        accountEdit = (EditText) rootView.findViewById(R.id.login_edit_email);
        passwordEdit = (EditText) rootView.findViewById(R.id.login_edit_password);

        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        weiboButton = (ImageButton) rootView.findViewById(R.id.login_imgbtn_weibo);
        qqButton = (ImageButton) rootView.findViewById(R.id.login_imgbtn_qq);
        weixinButton = (ImageButton) rootView.findViewById(R.id.login_imgbtn_weixin);
        forgotPassView = (TextView) rootView.findViewById(R.id.login_forgot_pass);

        // All five clicks go to onClick, which tells them apart by view identity.
        loginButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        forgotPassView.setOnClickListener(this);
    }

    /** 注册成功后关闭登录界面 */
    @Override
    protected BroadcastReceiver createReceiver() {
        // Supplied together with getActions; the action string there must match the one broadcast
        // when registration succeeds.
        return new RegisterSuccessReceiver(this);
    }

    @Override
    protected String[] getActions() {
        return new String[]{"action.register.success"};
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            defaultLogin();
        } else if (v == weiboButton) {
            // Each third-party button passes its platform type and a new callback bound to this
            // fragment.
            ShareManager.getInstance().login(UserInfoModel.Pai9UserType.SinaWeiBo, new LoginThirdPartyCallback(this));
        } else if (v == qqButton) {
            ShareManager.getInstance().login(UserInfoModel.Pai9UserType.TencentQQ, new LoginThirdPartyCallback(this));
        } else if (v == weixinButton) {
            ShareManager.getInstance().login(UserInfoModel.Pai9UserType.WeChat, new LoginThirdPartyCallback(this));
        } else if (v == forgotPassView) {
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ForgotPassActivity);
        }
    }

    /**
     * Called by LoginCallback and LoginVerifyCallback once the user is saved, just before the
     * screen closes: when this login screen is the one started from the splash, nothing lies
     * below it, so the main screen is opened (it logs chat in); else the main screen below is not
     * created again, so chat is logged in here.
     */
    public void afterLogin() {
        if (getActivity() instanceof LoginActivity) {
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ApplicationActivity);
        } else {
            ChatSessionManager.getInstance().login();
        }
    }

    /** 邮箱或手机号加密码登录 */
    private void defaultLogin() {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Account is checked before password, so with both empty only the account message shows.
        // Values are sent untrimmed.
        if (StringUtils.isEmpty(account)) {
            ToastUtil.show("邮箱或手机号不能为空");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
        } else {
            // The post is asynchronous; LoginCallback handles the reply.
            JsonRequest.post(ApiAction.DefaultLogin2, RequestBuilder.withEmailPasswords(account, password),
                    new LoginCallback(this));
        }
    }

    /** 第三方授权成功后, 把平台的用户资料提交给服务器 */
    final void thirdLogin(UserInfoModel userInfo) {
        // No field is checked here; userInfo itself must be non-null.
        JsonRequest.post(ApiAction.ThirdLogin, RequestBuilder.withProfile(userInfo.userId, userInfo.userType,
                userInfo.deviceToken, userInfo.headPic, userInfo.nickname, userInfo.sex, userInfo.intro),
                new LoginVerifyCallback(this));
    }
}
