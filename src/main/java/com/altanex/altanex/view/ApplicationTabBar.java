/*
 * Bottom tab bar of five buttons that keeps one tab highlighted and reports taps to a single
 * listener. initView selects Home by default. onClick resets the tabs, highlights the tapped one
 * unless it is the camera button, logs an analytics event and forwards the matching
 * TabBarActionEnum. selectTab applies the same highlighting from code without notifying the
 * listener or logging, and showShopCartCount drives the badge on the cart button.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.R;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ResourceUtil;

/**
 * @ClassName: ApplicationTabBar
 * @Description: 底部的tabbar
 */
public class ApplicationTabBar extends BaseLinearLayout {

    /**
     * Only one listener is held; setTabBarChangeListener replaces any earlier one.
     */
    public interface TabBarChangeListener {
        /**
         * @Description: 底部tabbar点击事件的监听接口
         */
        void onTabClickAction(TabBarActionEnum actionEnum);
    }

    /*********************************
     * Class Method & Properties
     *********************************/

    /** 1、界面控件 */

    private TextView mHomeBtn, mActiveButton, mCartButton, mMineBtn;
    /**
     * The camera button is an ImageButton, so it has a selected state but no text colour, and
     * tapping it never moves the highlight.
     */
    private ImageButton mCameraBtn;
    /**
     * Created in initView and anchored to the cart button, so showShopCartCount needs initView to
     * have run first.
     */
    private BadgeView mCartBadgeView;

    /** 2、其他相关变量 */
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


    @Override
	protected int getLayoutResID() {

        return R.layout.view_application_tabs;
    }

    // 初始化所有的控件和监听器
    @Override
	protected void initView() {

        mHomeBtn = (TextView) findViewById(R.id.homeButton);
        mCameraBtn = (ImageButton) findViewById(R.id.cameraButton);
        mMineBtn = (TextView) findViewById(R.id.myButton);
        mActiveButton = (TextView) findViewById(R.id.activeButton);
        mCartButton = (TextView) findViewById(R.id.cartButton);
        mCartBadgeView = new BadgeView(getContext(), mCartButton);

        mHomeBtn.setOnClickListener(this);
        mCameraBtn.setOnClickListener(this);
        mMineBtn.setOnClickListener(this);
        mActiveButton.setOnClickListener(this);
        mCartButton.setOnClickListener(this);
        // 默认第一个是被选择状态
        mHomeBtn.setSelected(true);
        mHomeBtn.setTextColor(ResourceUtil.getColor(R.color.color_e83030));
    }

    /**
     * @Description: 重置tab控件的状态
     */
    private void resetButtonState() {

        // Clears the selected state on all five buttons but resets the text colour only on the
        // four text tabs, because the camera button shows no text.
        mHomeBtn.setSelected(false);
        mCameraBtn.setSelected(false);
        mMineBtn.setSelected(false);
        mActiveButton.setSelected(false);
        mCartButton.setSelected(false);
        final int textColor = ResourceUtil.getColor(R.color.color_999999);
        mHomeBtn.setTextColor(textColor);
        mMineBtn.setTextColor(textColor);
        mActiveButton.setTextColor(textColor);
        mCartButton.setTextColor(textColor);
    }

    /**
     * @Description: 选中真正想要选中的视图控件
     */
    private void selectButton(final View view) {

        // Any view can be marked selected, but only a TextView also gets the highlight colour.
        view.setSelected(true);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ResourceUtil.getColor(R.color.color_555454));
        }
    }

    /**
     * @Description: 设置 tabbar 的监听者
     */
    public void setTabBarChangeListener(final TabBarChangeListener listener) {

        mListener = listener;
    }

    /**
     * @Description: 显示购物车中商品的个数
     * @param count
     */
    public void showShopCartCount(final int type, final int count) {

        // A count of 5 shows "5" on the cart badge; 0 or less hides it.
        if (count > 0) {
            mCartBadgeView.setText("" + count);
            mCartBadgeView.show();
        } else {
            mCartBadgeView.hide();
        }
    }

    @Override
    public void onClick(final View view) {

        // Camera taps skip the reset, so the tab highlighted before stays selected.
        if (view != mCameraBtn) {
            resetButtonState();
            selectButton(view);
        }

        // Highlighting happens before this check, so with no listener a tap still changes which
        // tab looks selected, but no event is logged and nothing is forwarded.
        if (null == mListener) {
            return;
        }

        // Each branch logs its own event string and then reports the enum for its button; Home
        // maps to TabWine and the active button to TabSquare.
        if (view == mHomeBtn) {
            AnalyticsUtil.trackEvent("app_tab_homepage");
            mListener.onTabClickAction(TabBarActionEnum.TabWine);
        } else if (view == mCameraBtn) {
            AnalyticsUtil.trackEvent("app_tab_discover");
            mListener.onTabClickAction(TabBarActionEnum.TabCamera);
        } else if (view == mMineBtn) {
            AnalyticsUtil.trackEvent("app_tab_camera");
            mListener.onTabClickAction(TabBarActionEnum.TabMine);
        } else if (view == mActiveButton) {
            AnalyticsUtil.trackEvent("app_tab_message");
            mListener.onTabClickAction(TabBarActionEnum.TabSquare);
        } else if (view == mCartButton) {
            AnalyticsUtil.trackEvent("app_tab_mine");
            mListener.onTabClickAction(TabBarActionEnum.TabShopCart);
        }
    }

    /**
     * @ClassName: ApplicationTabBar.TabBarActionEnum
     * @Description: tabbar相关的事件类型
     */
    public enum TabBarActionEnum {
        TabWine, TabSquare, TabCamera, TabShopCart, TabMine
    }

    /**
     * @Description: 底部tab选择的时候，设置不同的tab
     * @param actionEnum
     */
    public void selectTab(final TabBarActionEnum actionEnum) {

        // TabCamera has no branch, so clickView stays null and the highlight is left unchanged,
        // just as onClick leaves it for the camera button.
        TextView clickView = null;
        if (actionEnum == TabBarActionEnum.TabWine) {
            clickView = mHomeBtn;
        } else if (actionEnum == TabBarActionEnum.TabSquare) {
            clickView = mActiveButton;
        } else if (actionEnum == TabBarActionEnum.TabShopCart) {
            clickView = mCartButton;
        } else if (actionEnum == TabBarActionEnum.TabMine) {
            clickView = mMineBtn;
        }

        if (clickView != null) {
            resetButtonState();
            selectButton(clickView);
        }
    }
}
