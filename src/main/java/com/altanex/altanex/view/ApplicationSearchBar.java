/*
 * Home screen search bar with a camera button, a hot-search text and a message button carrying an
 * unread badge. initView binds the views, routes all three clicks to onClick and posts one
 * hot-word request. Its reply fills the visible text and the keyword and hint that a tap on the
 * text passes to the search screen. setSearchBarStyle shows the message button only for the
 * Message style, shorMsgNotiRedPoint drives the badge, and a tap on messages opens the login
 * screen for users who are not logged in.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.manager.UserManager;

import org.json.JSONObject;

/**
 * @ClassName: ApplicationSearchBar
 * @Description: 首页上方搜索bar view
 */
public class ApplicationSearchBar extends BaseLinearLayout {

    /**
     * @ClassName: ApplicationSearchBar.SearchBarStyle
     * @Description: 首页的搜索栏有两种风格
     */
    public enum SearchBarStyle {
        Message, Friend
    }

    /** 1、界面控件 */
    private ImageButton searchbar_camera;
    private TextView searchbar_hot;
    private ImageButton searchbar_msg;
    /* 消息按钮上的未读气泡 */
    private BadgeView badgeview_msg;

    /** 2、其他相关变量 */
    private String mResponseHotWord = ""; // 热搜关键字
    /**
     * Like the keyword above, this starts empty and is filled only by the hot-word reply, so a tap
     * before the reply arrives opens search with empty strings.
     */
    private String mResponseHotWordHint = ""; // 热搜词显示字样

    public ApplicationSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.log("SearchBarView Context=" + getContext());
    }


    @Override
	protected int getLayoutResID() {

        return R.layout.view_application_searchbar;
    }

    // 初始化所有的控件和监听器
    @Override
	protected void initView() {

        searchbar_camera = (ImageButton) findViewById(R.id.searchbar_camera);
        searchbar_hot = (TextView) findViewById(R.id.searchbar_hot);
        searchbar_msg = (ImageButton) findViewById(R.id.searchbar_msg);
        // The badge is anchored to the message button and created only here, so
        // shorMsgNotiRedPoint does nothing until initView has run.
        badgeview_msg = new BadgeView(getContext(), searchbar_msg);
        badgeview_msg.setTextSize(12);

        searchbar_camera.setOnClickListener(this);
        searchbar_hot.setOnClickListener(this);
        searchbar_msg.setOnClickListener(this);

        // 这里只来请求一次热搜词
        JsonRequest.post(ApiAction.HotWord, new SimpleResponseListener() {

            @Override
            public void onSuccess(final JSONObject response) {

                super.onSuccess(response);
                // The displayed text and the hint both come from data.message, while the keyword
                // is read from the top level of the response.
                final JSONObject data = JsonUtils.getJsonObject("data", response);
                searchbar_hot.setText(JsonUtils.getString("message", data));
                mResponseHotWord = JsonUtils.getString("keyword", response);
                // 热搜词显示字样
                mResponseHotWordHint = JsonUtils.getString("message", data);
            }
        });
    }

    /**
     * @Description: 设置搜索条的风格（消息通知、交友）
     */
    public void setSearchBarStyle(final SearchBarStyle style) {

        // Hidden first so any style other than Message, Friend included, leaves the button
        // invisible while it still takes up its space in the layout.
        searchbar_msg.setVisibility(View.INVISIBLE);
        if (style == SearchBarStyle.Message) {
            searchbar_msg.setVisibility(View.VISIBLE);
        } else if (style == SearchBarStyle.Friend) {

        }
    }

    /**
     * @Description: 来显示未读消息数，气泡消息个数
     * @param nums
     */
    public void shorMsgNotiRedPoint(final int nums) {

        if (badgeview_msg != null) {
            // A count of 3 shows "3" on the badge; zero or a negative count hides it.
            if (nums > 0) {
                badgeview_msg.setText("" + nums);
                badgeview_msg.show();
            } else {
                badgeview_msg.hide();
            }
        }
    }

    @Override
    public void onClick(final View view) {

        if (view == searchbar_camera) {
            // 打开摄像头
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_CameraViewActivity);
        } else if (view == searchbar_hot) {
            // 热搜词
            final Bundle bundle = BundleFactory.wineSearchBundle(mResponseHotWord, mResponseHotWordHint);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineSearchsActivity, bundle);
        } else if (view == searchbar_msg) {
            // 跳转至消息界面
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_LoginActionBarActivity);
            } else {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_MessagesActivity);
            }
        }
    }
}
