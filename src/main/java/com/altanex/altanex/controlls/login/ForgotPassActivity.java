/*
 * Runs password recovery as two fragments in one activity. ForgotPassFragment requests an SMS code
 * and verifies it; ResetPassFragment then posts the new password. The phone number passes between
 * them through the activity's mobile field. The first fragment sets it just before posting the
 * verification, and the second reads it when submitting. showResetPass swaps the fragment and the
 * action bar title.
 */
package com.altanex.altanex.controlls.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 * 找回密码: 先用手机验证码校验(ForgotPassFragment), 再设置新密码(ResetPassFragment).
 */
public class ForgotPassActivity extends BaseActionBarActivity {

    /** 通过验证的手机号, 重置密码时提交 */
    String mobile;

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("找回密码");
        // Added rather than replaced, because the container is empty at this point.
        addFragmentToContainer(new ForgotPassFragment());
    }

    /** 验证码校验通过后显示重置密码界面 */
    public void showResetPass() {
        setActionBarTitle("重置密码");
        // Replace removes the verify fragment, so only the reset form remains.
        replaceFragmentInContainer(new ResetPassFragment());
    }

    /**
     * 输入手机号, 获取验证码(60秒倒计时)并校验.
     */
    public static class ForgotPassFragment extends TimeCounterFragment {

        private EditText phoneEdit, varCodeEdit;
        private Button getCodeButton, nextButton;
        TextView timeTipView;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_user_forgotpass;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            phoneEdit = (EditText) rootView.findViewById(R.id.forgot_phone);
            varCodeEdit = (EditText) rootView.findViewById(R.id.forgot_varcode);
            getCodeButton = (Button) rootView.findViewById(R.id.forgot_get_varcode);
            nextButton = (Button) rootView.findViewById(R.id.forgot_next);
            timeTipView = (TextView) rootView.findViewById(R.id.forgot_time_tip);
            getCodeButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String phone = phoneEdit.getText().toString();
            String varCode = varCodeEdit.getText().toString();
            // The phone check runs first for every button, so a click on next with no phone shows
            // only the phone message.
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.show("电话不能为空");
            } else if (v == getCodeButton) {
                // The old code is cleared and the countdown starts before the request is sent, not
                // when the reply arrives.
                varCodeEdit.setText("");
                startCountdown(getCodeButton);
                JsonRequest.post(ApiAction.GetCode, RequestBuilder.withMobileAndType(phone, "1"),
                        new ForgotPassTipCallback(this));
            } else if (v == nextButton) {
                if (StringUtils.isEmpty(varCode)) {
                    ToastUtil.show("验证码不能为空");
                } else {
                    ((ForgotPassActivity) getActivity()).mobile = phone;
                    JsonRequest.post(ApiAction.ForgotPassVal, RequestBuilder.withMobileCode(phone, varCode),
                            new ForgotPassProgressCallback(this));
                }
            }
        }
    }

    /**
     * 为通过验证的手机号设置新密码.
     */
    public static class ResetPassFragment extends BaseFragment {

        private EditText passwordEdit;
        private Button submitButton;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_user_resetpass;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            passwordEdit = (EditText) rootView.findViewById(R.id.reset_password);
            submitButton = (Button) rootView.findViewById(R.id.reset_submit);
            submitButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == submitButton) {
                String password = passwordEdit.getText().toString();
                if (StringUtils.isEmpty(password)) {
                    ToastUtil.show("密码不能为空");
                } else {
                    // Read from the activity; only ForgotPassFragment sets it, so this fragment
                    // relies on being shown after that one.
                    String mobile = ((ForgotPassActivity) getActivity()).mobile;
                    JsonRequest.post(ApiAction.ResetPass, RequestBuilder.withMobilePassword(mobile, password),
                            new ResetPassProgressCallback(this));
                }
            }
        }
    }
}
