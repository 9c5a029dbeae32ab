/*
 * Mail registration form. A click on the register button checks email, nickname and password for
 * emptiness in that order. If all three are filled, it posts them to the email registration
 * endpoint, and RegisterMailCallback handles the reply. A click on the protocol text opens the
 * privacy policy in the web view activity. Both views send their clicks to this fragment's
 * onClick.
 */
package com.altanex.altanex.controlls.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 * 邮箱注册界面: 邮箱、昵称、密码.
 */
public class RegisterMailFragment extends BaseFragment {

    private TextView emailEdit, nickEdit, passwordEdit;
    private TextView protocolView;
    private Button registerButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_register;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        emailEdit = (TextView) rootView.findViewById(R.id.register_edit_email);
        nickEdit = (TextView) rootView.findViewById(R.id.register_edit_nick);
        passwordEdit = (TextView) rootView.findViewById(R.id.register_edit_password_confirm);
        registerButton = (Button) rootView.findViewById(R.id.register_btn);
        protocolView = (TextView) rootView.findViewById(R.id.register_protocol);

        // The protocol string is parsed as HTML, so markup in the resource is rendered rather than
        // shown literally.
        protocolView.setText(Html.fromHtml(ResourceUtil.getString(R.string.user_protocol)));
        protocolView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == protocolView) {
            Bundle bundle = BundleFactory.privacyPolicyBundle();
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
        } else if (v == registerButton) {
            String email = emailEdit.getText().toString();
            String nick = nickEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // Only the first empty field is reported, so with all three empty the user sees just
            // the email message. StringUtils.isEmpty decides what counts as empty, and the input
            // is not trimmed here.
            if (StringUtils.isEmpty(email)) {
                ToastUtil.show("邮箱不能为空");
            } else if (StringUtils.isEmpty(nick)) {
                ToastUtil.show("昵称不能为空");
            } else if (StringUtils.isEmpty(password)) {
                ToastUtil.show("密码不能为空");
            } else {
                // The callback is given this fragment. No request is sent while any field is
                // empty.
                JsonRequest.post(ApiAction.EmailRegister, RequestBuilder.withEmailRegistration(email, password, nick),
                        new RegisterMailCallback(this));
            }
        }
    }
}
