/*
 * Binds a phone number to the current user. It asks the server for a verification code, then posts
 * the phone, the code and an optional invite code. The fragment inherits a countdown from
 * TimeCounterFragment. While it runs, the phone field can't take focus and is greyed. A failed
 * code request stops the countdown so the user can try again. A successful bind stores the user
 * info returned by the server and closes the screen. The invite code field is shown only when the
 * stored user's flag is "1".
 */
package com.altanex.altanex.controlls.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.login.TimeCounterFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.dialog.DialogUtils;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActionBarActivity {
    /**
     * Read from the intent; it only changes what the right menu does.
     */
    private BindPhoneType type;

    @Override
    protected void handleIntent(Intent intent) {
        type = (BindPhoneType) intent.getSerializableExtra("bind.phone.inner.type");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("绑定手机号");
        setContentFragment(new BindPhoneFragment());
    }

    @Override
    public void onRightMenuClick(TextView v) {
        // The right menu closes the screen only for the UserLogin type; for other types, and for a
        // null type, the tap does nothing.
        if (type == BindPhoneType.UserLogin) {
            finishActivity();
        }
    }

    public static class BindPhoneFragment extends TimeCounterFragment {
        private EditText  phoneEdit;
        private EditText  codeEdit;
        private EditText  inviteCodeEdit;
        private Button    getCodeButton;
        private TextView  timeTipView;
        private Button    confirmButton;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_common_bindphone;
        }

        @Override
        protected void initViews(ViewGroup root, Bundle savedInstanceState) {
            phoneEdit = (EditText) rootView.findViewById(R.id.bind_phone);
            codeEdit = (EditText) rootView.findViewById(R.id.bind_varcode);
            inviteCodeEdit = (EditText) rootView.findViewById(R.id.bind_invcode);
            getCodeButton = (Button) rootView.findViewById(R.id.bind_get_varcode);
            timeTipView = (TextView) rootView.findViewById(R.id.bind_time_tip);
            confirmButton = (Button) rootView.findViewById(R.id.bind_confirm);

            confirmButton.setOnClickListener(this);
            getCodeButton.setOnClickListener(this);

            UserInfoModel user = UserManager.getInstance().getUserInfo();
            // The invite code field is shown only when flag is exactly "1"; any other value, null
            // included, hides it.
            if ("1".equals(user.flag)) {
                inviteCodeEdit.setVisibility(View.VISIBLE);
            } else {
                inviteCodeEdit.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == confirmButton) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // The invite code is read even when its field is hidden, and it is sent without
                // any check.
                String inviteCode = inviteCodeEdit.getText().toString();
                // The phone is checked before the code, so with both empty only the phone toast
                // appears. The phone's length and format are not checked here.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show("电话不能为空");
                } else if (StringUtils.isEmpty(code)) {
                    ToastUtil.show("验证码不能为空");
                } else {
                    bindPhone(phone, code, inviteCode);
                }
            } else if (v == getCodeButton) {
                String phone = phoneEdit.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show("电话不能为空");
                } else {
                    requestCode(phone);
                }
            }
        }

        @Override
        public void startCountdown(Button view) {
            // The phone field is locked while the countdown runs, so the number can't be edited
            // after a code has been requested for it.
            phoneEdit.setFocusable(false);
            phoneEdit.setTextColor(ResourceUtil.getColor(R.color.color_797979));
            super.startCountdown(view);
        }

        @Override
        public void stopCountdown() {
            phoneEdit.setFocusable(true);
            // setFocusable(false) also clears touch-mode focusability, so that flag must be set
            // again here for a tap to focus the field.
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
            phoneEdit.findFocus();
            phoneEdit.setTextColor(ResourceUtil.getColor(R.color.color_3a3a3a));
            super.stopCountdown();
        }

        // ////////////////////////////////////////////
        private void requestCode(String phone) {
            // The countdown starts before the request is sent, so the button is already counting
            // while the server responds.
            startCountdown(getCodeButton);
            // The second argument is passed to RequestBuilder.getCodeParams as the literal "3".
            JSONObject params = RequestBuilder.withMobileAndType(phone, "3");
            JsonRequest.post(ApiAction.GetCode, params, new SimpleResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    timeTipView.setVisibility(View.VISIBLE);
                    // The server's message from the response is shown in the tip view, which stays
                    // hidden until the first successful request.
                    timeTipView.setText(JsonUtils.getMessage(response));
                }

                @Override
                public void onFailure(String error, JSONObject response, FailureType type) {
                    // On failure the countdown ends at once and the phone unlocks, so the user can
                    // correct the number and ask again.
                    stopCountdown();
                    ToastUtil.show(error);
                }
            });
        }

        private void bindPhone(String phone, String code, String invCode) {
            JSONObject params = RequestBuilder.bindPhoneParams(code, phone, invCode);
            JsonRequest.post(ApiAction.BindPhone, params, new SimpleResponseListener() {
                private Dialog dialog;

                @Override
                public void onStart() {
                    dialog = DialogUtils.showLoadingDialog(getActivity(), "电话绑定中,请稍候...", true, false);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    dismissLoading();
                    // The response is parsed as the updated user and saved through UserManager
                    // before the screen closes.
                    UserInfoModel user = UserInfoModel.parserUser(response);
                    UserManager.getInstance().saveUserInfo(user);
                    finishActivity();
                }

                @Override
                public void onFailure(String error, JSONObject response, FailureType type) {
                    dismissLoading();
                    ToastUtil.show(error);
                }

                private void dismissLoading() {
                    // The dialog is dismissed only when the activity is still alive and a dialog
                    // was shown.
                    if (isActivityAlive() && dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Only UserLogin is checked in these files; the other two values behave the same here.
     */
    public static enum BindPhoneType {
        Paimai, UserLogin, Setting
    }
}
