/*
 * Title bar made of a left back button, a right text button, a center container for the title or a
 * custom view, and a right container for extra menu views. The views are looked up in initView.
 * The left button always sends its clicks to onClick, while the right button does so only after
 * setRightMenuIcon or setRightMenuText gives it content. onClick forwards to the
 * ActionBarClickListener when one is set. The center container's right margin is kept at the width
 * of the right menus so that they are not covered.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;

/**
 * 描述：拍9应用actionbar。
 */
public class Pai9ActionBar extends BaseLinearLayout {
    //返回菜单
    private TextView mLeftButton;
    //action bar右侧的文字
    private TextView mRightButton;
    //action bar中间的View
    private LinearLayout mCenterViewGroup;
    //action bar 右侧的按钮，存在多个的viewGroup
    private LinearLayout mRightMenuViewGroup;
    //监听actionbar点击左侧或者右侧
    private ActionBarClickListener mClickListener;

    public Pai9ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * M:添加View到actiobar画面的中间位置。
     *
     * @param v 将要添加到中间位置的view。
     */
    public void addViewToActionBarCenter(View v) {
        // Replaces any previous center view, including a title set by setActionBarTitle.
        mCenterViewGroup.removeAllViews();
        mCenterViewGroup.addView(v);
    }

    /**
     * 说明：添加View到actionbar画面右侧菜单,可添加多个
     *
     * @param v 将要添加到右侧位置的view
     */
    public void addViewToActonBarRight(View[] v) {
        mRightMenuViewGroup.removeAllViews();
        for (int i = 0; i < v.length; i++) {
            // Each right menu view gets a fixed width and full height; for example, three views of
            // width W give the center container a right margin of 3W below.
            int actionbarMenuWidth = ResourceUtil.getDimension(R.dimen.action_bar_menu_width);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(actionbarMenuWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            View viewItem = v[i];
            viewItem.setLayoutParams(lp);
            // Adding at index i keeps the views in array order.
            mRightMenuViewGroup.addView(viewItem, i);
        }
        //要修改中间ViewGroup的margin,防止挡住后添加的rightMenuItem
        RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) mCenterViewGroup.getLayoutParams();
        centerLp.rightMargin = ResourceUtil.getDimension(R.dimen.action_bar_menu_width) * v.length;
        mCenterViewGroup.setLayoutParams(centerLp);
    }

    /**
     * M:获取actionbar的标题
     *
     * @return 标题文字，中间View不是TextView时返回空字符串
     */
    public String getActionBarTitle() {
        // Only the first child is treated as the title.
        View titleView = mCenterViewGroup.getChildAt(0);
        if (titleView instanceof TextView) {
            return ((TextView) titleView).getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 描述：获取ActionaBar中间View容器
     *
     * @return action bar中间位置viewgroup的引用
     */
    public LinearLayout getCenterViewGroup() {
        return mCenterViewGroup;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_actionbar;
    }

    /**
     * M: 获得actionbar右侧的文字信息
     *
     * @return action bar 右侧Text值
     */
    public String getRightMenuText() {
        return mRightButton.getText().toString();
    }

    /**
     * 描述：获取ActionaBar右侧View容器
     *
     * @return action bar 右侧菜单视图组
     */
    public LinearLayout getRightMenuViewGroup() {
        return mRightMenuViewGroup;
    }


    @Override
    protected void initView() {
        // Each of these ids must exist in view_common_actionbar, or the lookups return null and
        // later calls fail.
        mLeftButton = (TextView) findViewById(R.id.actionbar_left_textview);
        mRightButton = (TextView) findViewById(R.id.actionbar_right_textView);
        mCenterViewGroup = (LinearLayout) findViewById(R.id.actionbar_center_linearlayout);
        mRightMenuViewGroup = (LinearLayout) findViewById(R.id.actionbar_right_layout);
        // The right button's listener is set later, and only when the right menu gets content.
        mLeftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views, and any click while no listener is set, are ignored.
        if (mClickListener != null) {
            if (v == mLeftButton) {
                mClickListener.onBackMenuClick(mLeftButton);
            } else if (v == mRightButton) {
                mClickListener.onRightMenuClick(mRightButton);
            }
        }
    }

    /**
     * 说明：移除Action right位置的添加button。
     */
    public void removeAllActionBarRightMenu() {
        mRightMenuViewGroup.removeAllViews();
        //要修改中间ViewGroup的margin,防止挡住后添加的rightMenuItem
        RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) mCenterViewGroup.getLayoutParams();
        // Resets the margin to one menu width rather than zero, leaving room for the right text
        // button.
        centerLp.rightMargin = ResourceUtil.getDimension(R.dimen.action_bar_menu_width);
        mCenterViewGroup.setLayoutParams(centerLp);
    }

    /**
     * 设置监听参数
     *
     * @param actionBarClickListenr action bar点击事件回调
     */
    public void setActionBarClickListener(ActionBarClickListener actionBarClickListenr) {
        mClickListener = actionBarClickListenr;
    }

    /**
     * 描述：设置action bar 的标题字体
     *
     * @param titleResId title的资源id
     */
    public void setActionBarTitle(int titleResId) {
        setActionBarTitle(ResourceUtil.getString(titleResId));
    }

    /**
     * 描述：设置action bar 的普通title字符串
     *
     * @param title title字符串
     */
    public void setActionBarTitle(String title) {
        View centerV = mCenterViewGroup.getChildAt(0);
        // Reuses an existing text title; otherwise it inflates one, but only for non-empty text,
        // so an empty title with no title view adds nothing.
        if (centerV != null && centerV instanceof TextView) {
            ((TextView) centerV).setText(title);
        } else if (!StringUtils.isEmpty(title)) {
            TextView centerTitle = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_common_actionbar_title, mCenterViewGroup, false);
            centerTitle.setText(title);
            // Appended after any non-text view already in the container, so getActionBarTitle
            // still sees that view first.
            mCenterViewGroup.addView(centerTitle);
        }
    }

    /**
     * 说明：设置actionbar左侧的返回图标
     *
     * @param resId 左侧图标资源id
     */
    public void setLeftMenuIcon(int resId) {
        // Zero clears the icon but leaves the visibility unchanged.
        if (resId == 0) {
            ViewUtil.setLeftDrawable(mLeftButton, 0);
        } else {
            ViewUtil.setLeftDrawable(mLeftButton, resId);
            mLeftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * M: 设置actionbar左侧的返回文字
     *
     * @param resId 左侧返回文字资源id
     */
    public void setLeftMenuText(int resId) {
        // Zero clears the text but leaves the visibility unchanged.
        if (resId == 0) {
            mLeftButton.setText("");
        } else {
            mLeftButton.setText(ResourceUtil.getString(resId));
            mLeftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 说明：设置actionbar右侧的图标
     *
     * @param resId 右侧图标资源id
     */
    public void setRightMenuIcon(int resId) {
        // The icon is drawn on the left side of the right text button, and a non-zero id also
        // shows the button and routes its clicks to onClick.
        if (resId == 0) {
            ViewUtil.setLeftDrawable(mRightButton, 0);
        } else {
            ViewUtil.setLeftDrawable(mRightButton, resId);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(this);
        }
    }

    /**
     * 说明：设置actionbar右侧的点击事件
     */
    public void setRightMenuIconClickListener(View.OnClickListener listener) {
        // Replaces this view's own listener, so onRightMenuClick no longer fires until
        // setRightMenuIcon or setRightMenuText sets it back.
        mRightButton.setOnClickListener(listener);
    }

    /**
     * M:设置actionbar右侧的文字信息
     *
     * @param resId 右侧文字的资源id
     */
    public void setRightMenuText(int resId) {
        if (resId == 0) {
            mRightButton.setText("");
        } else {
            mRightButton.setText(ResourceUtil.getString(resId));
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(this);
        }
    }

    /**
     * Unlike the resource-id overload, any string, including an empty one, shows the button and
     * connects its click.
     */
    public void setRightMenuText(String text) {
        mRightButton.setText(text);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(this);
    }

    /**
     * 说明：action bar 点击回调
     */
    public interface ActionBarClickListener {
        /**
         * 说明：actonbar左侧的返回，回退菜单的监听事件
         */
        public void onBackMenuClick(TextView v);

        /**
         * 说明：actionbar右侧的选项，设置的监听事件
         */
        public void onRightMenuClick(TextView v);

    }
}
