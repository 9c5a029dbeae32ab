/*
 * Opens the duobao calculation screen on click, passing the fragment's duobao model in a bundle
 * built by BundleFactory.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 打开夺宝计算页面的点击监听
 */
class DuobaoCalcClickListener implements View.OnClickListener {

    final DuobaoDetailActivity.DetailFragment fragment;

    DuobaoCalcClickListener(DuobaoDetailActivity.DetailFragment detailFragment) {
        fragment = detailFragment;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The model is read when the click happens, not when the listener is built, so the screen
        // gets whatever model the fragment holds at tap time.
        Bundle bundle = BundleFactory.duobaoBundle(fragment.duobaoModel);
        ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_DuobaoCalcActivity, bundle);
    }
}
