package com.altanex.altanex.controlls.homepage;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.util.LogUtil;

/**
 * Hosts the profile tab fragment. Fragments on this page read userId and userType straight off
 * this activity, so they must be filled before any fragment's onCreate runs.
 */
public class HomePageActivity extends JPushActivity {
    private HomePageActivity$HomePageTabFragment tabFragment = new HomePageActivity$HomePageTabFragment();

    public String userId;
    public String userType;
    public String visitorUserId;
    public String visitorUserType;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Every extra may be absent, and a missing one leaves its field null; nothing here checks
        // for that.
        userId = intent.getStringExtra("homepage.extra.userid");
        userType = intent.getStringExtra("homepage.extra.usertype");

        visitorUserId = intent.getStringExtra("homepage.extra.visitor.userid");
        visitorUserType = intent.getStringExtra("homepage.extra.visitor.usertype");


        LogUtil.log("extraUserId=" + userId);
        LogUtil.log("extraUserType=" + userType);
        LogUtil.log("extraVisitorUserId=" + visitorUserId);
        LogUtil.log("extraVisitorUserType=" + visitorUserType);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // tabFragment is created with the activity, so the right menu click at line 49 always
        // reaches the same instance that was added here.
        addFragmentToContainer(tabFragment);
    }

    @Override
    protected int getRightMenuIcon() {
        return R.drawable.png_common_actionbar_more;
    }

    @Override
    public void onRightMenuClick(TextView right) {
        tabFragment.showMoreMenu();
    }
}
