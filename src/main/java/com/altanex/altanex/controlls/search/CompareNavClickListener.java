/*
 * Click handler for the action-bar search bar: each tap logs an analytics event, then opens the
 * wine compare screen through the navigator, using the owning search activity as its context.
 */
package com.altanex.altanex.controlls.search;

import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.AnalyticsUtil;

class CompareNavClickListener implements View.OnClickListener
{
    final WineSearchActivity activity;

    CompareNavClickListener(WineSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AnalyticsUtil.onEvent("app_wine_search");
        ActivityNavigator.startActivityClass(this.activity, ActivityAction.Action_WineCompareActivity);
    }
}
