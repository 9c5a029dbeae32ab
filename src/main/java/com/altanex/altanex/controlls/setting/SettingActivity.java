/*
 * Builds the settings screen: the activity reads the setting type from its intent and, for
 * Setting, hosts SettingFragment. The fragment shows the app version and hides the logout button
 * for guests. It routes taps to a manual update check, to the wine-merchant cooperation screen, or
 * to logout followed by closing the screen.
 */
package com.altanex.altanex.controlls.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.manager.UpdateChecker;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ActivityUtils;

/**
 * 设置界面: 版本更新、酒商合作、退出登录.
 */
public class SettingActivity extends BaseActionBarActivity {

    private SettingType settingType;

    @Override
    protected void handleIntent(Intent intent) {
        // parse falls back to Setting for a missing or unknown value, so this field is never null.
        settingType = SettingType.parse(intent.getStringExtra("setting.ui.type"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // SettingType has only Setting, so the fragment is always added.
        if (settingType == SettingType.Setting) {
            setActionBarTitle("设置");
            addFragmentToContainer(new SettingFragment());
        }
    }

    public static class SettingFragment extends BaseFragment {

        /**
         * All three clickable views share this fragment's onClick, which tells them apart by
         * identity.
         */
        private View updateItem, wineHzItem;
        private TextView versionText;
        private Button logoutButton;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_setting;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            updateItem = rootView.findViewById(R.id.setting_update);
            wineHzItem = rootView.findViewById(R.id.setting_winehz);
            versionText = (TextView) rootView.findViewById(R.id.setting_version);
            logoutButton = (Button) rootView.findViewById(R.id.setting_logout);

            versionText.setText(ActivityUtils.getVersionName());
            // Only a logged-in user has something to log out of.
            logoutButton.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);

            updateItem.setOnClickListener(this);
            wineHzItem.setOnClickListener(this);
            logoutButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == updateItem) {
                // A manual check shows its progress, and runs even if the dialog was shown before.
                UpdateChecker.getInstance().checkUpgrade(getActivity(), true);
            } else if (v == wineHzItem) {
                // The cooperation screen is opened without extras.
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineHzActivity);
            } else if (v == logoutButton) {
                // Logout runs before the screen closes, so the screen underneath resumes with the
                // user already logged out.
                UserManager.getInstance().logout();
                finishActivity();
            }
        }
    }
}
