/*
 * Click listener built on LoginCheckOnClickListener; its onClickExecute only opens the detail
 * activity's share popup.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

/**
 * 赛一赛详情页面需要登录的点击监听
 */
class SaiYiSaiDetailActionListener extends LoginCheckOnClickListener {

    final SaiYiSaiDetailActivity activity;

    /**
     * @param saiYiSaiDetailActivity 赛一赛详情页面
     * @param context                Android Context
     */
    SaiYiSaiDetailActionListener(SaiYiSaiDetailActivity saiYiSaiDetailActivity, Context context) {
        // The context goes to the superclass, while the activity is kept here for onClickExecute.
        super(context);
        activity = saiYiSaiDetailActivity;
    }

    /**
     * @see com.altanex.altanex.view.listeners.LoginCheckOnClickListener#onClickExecute(android.view.View)
     */
    @Override
    public void onClickExecute(View view) {
        activity.showSharePopup();
    }
}
