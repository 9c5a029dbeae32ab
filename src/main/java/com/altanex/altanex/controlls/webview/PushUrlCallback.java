/*
 * Handles the push-URL response by appending user, location and screen-width query parameters to
 * the returned URL and showing the result in a new WebViewFragment inside PushWebViewActivity. The
 * new fragment has no extraUrl yet, so WebViewFragment.onCreate reads its arguments. The unread
 * push count is refreshed after the swap.
 */
package com.altanex.altanex.controlls.webview;

import android.os.Bundle;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.LocationInfo;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;

import org.json.JSONObject;

class PushUrlCallback extends SimpleResponseListener
{

    final PushWebViewActivity activity;

    PushUrlCallback(PushWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        String url = JsonUtils.getString("url", jsonObject);
        LocationInfo location = LocationManager.getInstance().getCity();
        UserInfoModel userInfo = UserManager.getInstance().getUserInfo();
        StringBuilder httpWebURL = new StringBuilder(url);
        // Each parameter below begins with '&', so a URL with no query gets a '?' first: '/page'
        // becomes '/page?&userId=...', while '/page?a=1' becomes '/page?a=1&userId=...'.
        if (!httpWebURL.toString().contains("?"))
        {
            httpWebURL.append("?");
        }
        // Values are appended without URL encoding, so each goes into the query as its plain
        // string form.
        httpWebURL.append("&userId=" + userInfo.userId);
        httpWebURL.append("&userType=" + userInfo.userType);
        httpWebURL.append("&lng=" + location.lng);
        httpWebURL.append("&lat=" + location.lat);
        // 省份
        httpWebURL.append("&provice=" + location.province);
        // 城市
        httpWebURL.append("&city=" + location.city);
        // 精确地址
        httpWebURL.append("&sublocal=x");
        // 道路，街道
        httpWebURL.append("&road=" + location.road);
        // 手机宽度
        httpWebURL.append("&width=" + ScreenUtil.getScreenWidth());
        LogUtil.log("intentToWebView httpWebURL=" + httpWebURL.toString());
        Bundle bundle = BundleFactory.webViewBundle("", httpWebURL.toString(), null,
                WebViewType.Default);
        // Stored on the activity as the fragment now in the container; each response replaces the
        // previous fragment.
        activity.pushWebFragment = new WebViewFragment();
        activity.pushWebFragment.setArguments(bundle);
        activity.replaceFragmentInContainer(activity.pushWebFragment);
        PushMessageManager.getInstance().refreshUnreadCount();
    }
}
