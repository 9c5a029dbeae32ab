/*
 * Base class for the homepage list tabs. It reads the page owner's and the visitor's id and type
 * from intent extras, logs all four, and fixes the pull mode to pulling from the end. Subclasses
 * read userId and userType in their onCreate to set up their providers, so these fields must be
 * parsed before that point.
 */
package com.altanex.altanex.controlls.homepage;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.util.LogUtil;

/**
 * 个人主页下拉刷新列表基类<BR>
 */
public abstract class HomePagePullRefreshFragment extends PullRefreshListViewFragment {

    // 用户数据参数
    protected String userId;
    protected String userType;
    
    // 访问者用户数据参数
    protected String visitorId;
    protected String visitorType;

    @Override
    protected void parseArguments(Intent intent) {
    	//页面相关用户信息
    	userId = intent.getStringExtra("homepage.extra.userid");
        // getStringExtra returns null for a missing key, so any absent extra leaves its field
        // null.
        userType = intent.getStringExtra("homepage.extra.usertype");
        //访问者用户信息
        visitorId = intent.getStringExtra("homepage.extra.visitor.userid");
        visitorType = intent.getStringExtra("homepage.extra.visitor.usertype");
		// All four values are logged, including nulls.
		LogUtil.log("extraUserId="+userId);
		LogUtil.log("extraUserType="+userType);
		LogUtil.log("extraVisitorUserId="+visitorId);
		LogUtil.log("extraVisitorUserType="+visitorType);        
    }
    
    
	@Override
	protected Mode getPullMode() {
		// Only pulling from the bottom is enabled for every subclass.
		return Mode.PULL_FROM_END;
	}

}
