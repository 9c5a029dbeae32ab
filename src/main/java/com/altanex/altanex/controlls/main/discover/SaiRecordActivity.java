package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * Activity that hosts the list of the user's own posts; all loading and item handling live in the
 * list fragment.
 */
public class SaiRecordActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();

        setActionBarTitle("晒图记录");

        // The fragment is created fresh on each initViews call, so no list state is kept on the
        // activity.
        addFragmentToContainer(new SaiRecordActivity$SaiRecordListViewFragment());
    }
}
