/*
 * Bottom tab bar with five buttons that reports taps to one registered listener as
 * TabBarActionEnum values and records an analytics event per tab. Tapping any tab but the camera
 * clears every button's selected state and grey text, then marks the tapped one selected in red.
 * The camera button reports its tap without changing which tab is shown as selected. A badge by
 * the message tab is hidden at start and toggled by refreshMessageTab.
 */
package com.altanex.altanex.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class ApplicationTabBar extends BaseLinearLayout {
    public enum TabBarActionEnum {
        HomeTab, Discover, Camera, Message, Mine
    }

    public interface TabBarChangeListener {
        public void onTabClickAction(TabBarActionEnum actionType);
    }

    private TextView mHomeBtn;

    private ImageButton mCameraBtn;

    private TextView mMineBtn;

    /**
     * Reported to the listener as TabBarActionEnum.Discover.
     */
    private TextView mActiveButton;

    private TextView mMessageButton;

    /**
     * Badge only: it gets no click listener, and its visibility alone signals messages.
     */
    private ImageButton mMessageCount;

    private TabBarChangeListener mListener;

    public ApplicationTabBar(Context context) {
        super(context);
    }

    public ApplicationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplicationTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clears the selection on all five buttons, including the camera, but resets the text color
     * only on the four text tabs, since the camera is an ImageButton.
     */
    private void resetButtonState() {
        mHomeBtn.setSelected(false);
        mCameraBtn.setSelected(false);
        mMineBtn.setSelected(false);
        mActiveButton.setSelected(false);
        mMessageButton.setSelected(false);

        int tabBaseColor = ResourceUtil.getColor(R.color.color_999999);
        mHomeBtn.setTextColor(tabBaseColor);
        mMineBtn.setTextColor(tabBaseColor);
        mActiveButton.setTextColor(tabBaseColor);
        mMessageButton.setTextColor(tabBaseColor);
    }

    /**
     * Only a TextView gets the red text, so any other view shows just its selected state.
     */
    private void selectButton(View view) {
        view.setSelected(true);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(ResourceUtil.getColor(R.color.color_e83030));
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_application_tabs;
    }

    @Override
    protected void initView() {
        mHomeBtn = (TextView) findViewById(R.id.homeButton);
        mCameraBtn = (ImageButton) findViewById(R.id.cameraButton);
        mMineBtn = (TextView) findViewById(R.id.myButton);
        mActiveButton = (TextView) findViewById(R.id.activeButton);
        mMessageButton = (TextView) findViewById(R.id.messageButton);
        mMessageCount = (ImageButton) findViewById(R.id.messageCount);

        mHomeBtn.setOnClickListener(this);
        mCameraBtn.setOnClickListener(this);
        mMineBtn.setOnClickListener(this);
        mActiveButton.setOnClickListener(this);
        mMessageButton.setOnClickListener(this);
        // Home starts selected, but only its selected state is set here and no text color.
        mHomeBtn.setSelected(true);
        mMessageCount.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The camera is skipped so that opening it leaves the current tab highlighted.
        if (v != mCameraBtn) {
            resetButtonState();
            selectButton(v);
        }
        // The selection still changes when no listener is set; only the analytics event and the
        // callback are skipped.
        if (mListener != null) {
            if (v == mHomeBtn) {
                AnalyticsUtil.onEvent("app_tab_homepage");
                mListener.onTabClickAction(TabBarActionEnum.HomeTab);
            } else if (v == mCameraBtn) {
                AnalyticsUtil.onEvent("app_tab_camera");
                mListener.onTabClickAction(TabBarActionEnum.Camera);
            } else if (v == mMineBtn) {
                AnalyticsUtil.onEvent("app_tab_mine");
                mListener.onTabClickAction(TabBarActionEnum.Mine);
            } else if (v == mActiveButton) {
                AnalyticsUtil.onEvent("app_tab_discover");
                mListener.onTabClickAction(TabBarActionEnum.Discover);
            } else if (v == mMessageButton) {
                AnalyticsUtil.onEvent("app_tab_message");
                mListener.onTabClickAction(TabBarActionEnum.Message);
            }
        }
    }

    /**
     * true shows the badge and false hides it; no count is displayed.
     */
    public void refreshMessageTab(boolean hasMessage) {
        if (hasMessage) {
            mMessageCount.setVisibility(View.VISIBLE);
        } else {
            mMessageCount.setVisibility(View.GONE);
        }
    }

    public void setTabBarChangeListener(TabBarChangeListener listener) {
        mListener = listener;
    }
}
