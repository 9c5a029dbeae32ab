/*
 * Handles the question tab's floating add button. It records an analytics event and opens the
 * question-adding activity, running through the onClickExecute hook of LoginCheckOnClickListener.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class AskAddClickListener extends LoginCheckOnClickListener {
    final AskTabListViewFragment fragment;

    AskAddClickListener(AskTabListViewFragment askTabListViewFragment, Context context) {
        super(context);
        this.fragment = askTabListViewFragment;
    }

    @Override
    public void onClickExecute(View v) {
        // The event is logged before navigation, once for each click that reaches this method.
        AnalyticsUtil.onEvent("app_ask_circle_click");
        ActivityNavigator.startActivityClass(this.fragment.getActivity(), ActivityAction.Action_QuestionAddActivity);
    }
}
