/*
 * Cart header whose inner panel is sized three ways. When hidden it is one pixel high; when shown
 * it takes the screen height left under the status, action and application bars, either whole or
 * halved. A tap on its find-wine button is passed to the HeaderViewClickListener when one is set.
 * Only the panel's layout params change here.
 */
package com.altanex.altanex.view.tabshopcart;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 购物车头部view
 */
public class ShopCartHeaderView extends BaseLinearLayout {
    private RelativeLayout      shopcart_headerview; //整个版面
    private Button              shopcart_headerview_find; // 去找酒

    private HeaderViewClickListener mListener;  //接口

    public interface HeaderViewClickListener {
        void onFindWine();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_shopcart_headerview;
    }

    @Override
    protected void initView() {
        this.shopcart_headerview = (RelativeLayout) this.findViewById(R.id.shopcart_headerview);
        this.shopcart_headerview_find = (Button) this.findViewById(R.id.shopcart_headerview_find);
        this.shopcart_headerview_find.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.shopcart_headerview_find && mListener != null) {
            mListener.onFindWine();
        }
    }

    // 隐藏
    public void hide() {
        // Hiding sets a one-pixel height rather than GONE, so the panel stays in the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.shopcart_headerview.setLayoutParams(params);
    }

    // 显示,显示时候显示全屏或者一半
    public void show(boolean fullScreen) {
        LinearLayout.LayoutParams params;
        if (fullScreen) {
            // Example: a 1920 screen with a 144 action bar, 150 application bar and 72 status bar
            // gives 1554 px, centred; the same values give 777 in the half branch.
            int headerViewHeight = ScreenUtil.getScreenHeight() - ResourceUtil.getDimension(R.dimen.action_bar_height)
                    - ResourceUtil.getDimension(R.dimen.applicaton_bar_height) - ScreenUtil.getStatusBarHeight();
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerViewHeight);
            params.gravity = Gravity.CENTER;
            this.shopcart_headerview.setLayoutParams(params);
        }
        else {
            // Integer division truncates, so an odd remaining height such as 1555 gives 777.
            int headerViewHeight = (ScreenUtil.getScreenHeight() - ResourceUtil.getDimension(R.dimen.action_bar_height)
                    - ResourceUtil.getDimension(R.dimen.applicaton_bar_height) - ScreenUtil.getStatusBarHeight()) / 2;
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerViewHeight);
            this.shopcart_headerview.setLayoutParams(params);
        }
    }

    public void setHeaderViewClickListener(HeaderViewClickListener listener) {
        // Replaces any earlier listener; null makes the button do nothing.
        this.mListener = listener;
    }

    public ShopCartHeaderView(Context context) {
        super(context);
    }

}
