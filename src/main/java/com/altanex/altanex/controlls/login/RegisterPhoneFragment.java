/*
 * Phone registration screen built on the countdown fragment. One click handler reads the phone,
 * password and code fields and checks them in order. It then either requests a code, which starts
 * the countdown on the get-code button, or submits the registration. RegisterPhoneTipCallback
 * handles the code reply by filling regTimeTip or stopping the countdown. RegisterPhoneCallback
 * handles the registration reply by saving the new user and moving to the my-info screen. The
 * protocol link opens the privacy policy in the web view screen.
 */
package com.altanex.altanex.controlls.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 * 手机注册界面.
 */
public class RegisterPhoneFragment extends TimeCounterFragment {

    private Button getCodeButton, startButton;
    private EditText phoneEdit, passwordEdit, varCodeEdit;

    private String phone, password, varCode;
    /**
     * Package-visible so RegisterPhoneTipCallback can write the server's message into it.
     */
    TextView regTimeTip;
    private TextView protocolView;

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        regTimeTip = (TextView) rootView.findViewById(R.id.reg_time_tip);

        getCodeButton = (Button) rootView.findViewById(R.id.reg_get_varcode);
        startButton = (Button) rootView.findViewById(R.id.reg_start);
        getCodeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        phoneEdit = (EditText) rootView.findViewById(R.id.reg_phone);
        passwordEdit = (EditText) rootView.findViewById(R.id.reg_password);
        varCodeEdit = (EditText) rootView.findViewById(R.id.reg_varcode);
        protocolView = (TextView) rootView.findViewById(R.id.reg_protocol);
        protocolView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_register_phone;
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, even the protocol link, so submitRegister
        // sends exactly the values just checked.
        phone = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();
        varCode = varCodeEdit.getText().toString();

        // 点击获取验证码或者开始注册
        if (v == getCodeButton || v == startButton) {
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.show("电话不能为空");
            } else if (StringUtils.isEmpty(password)) {
                ToastUtil.show("密码不能为空");
            } else if (v == getCodeButton) { // 查询验证码
                // The old code is cleared so it cannot be submitted together with the newly
                // requested one.
                varCodeEdit.setText("");
                requestCode();
            } else if (v == startButton) { // 开始注册
                if (StringUtils.isEmpty(varCode)) {
                    ToastUtil.show("验证码不能为空");
                } else {
                    submitRegister();
                }
            }
        } else if (v == protocolView) {
            Bundle bundle = BundleFactory.privacyPolicyBundle();
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
        }
    }

    /*************************************************************************
     * 网络请求
     ************************************************************************/
    /** 查询验证码 */
    private void requestCode() {
        // The countdown starts before the request is sent; if the request fails, the tip callback
        // stops it again.
        startCountdown(getCodeButton);
        JsonRequest.post(ApiAction.GetCode, RequestBuilder.withMobileAndType(phoneEdit.getText().toString(),
                "0"), new RegisterPhoneTipCallback(this));
    }

    /** 提交开始注册 */
    private void submitRegister() {
        // The code is checked to be non-empty only, not its format, before the three values are
        // posted.
        JsonRequest.post(ApiAction.PhoneRegister, RequestBuilder.withMobilePasswordCode(phone, password, varCode),
                new RegisterPhoneCallback(this));
    }
}
