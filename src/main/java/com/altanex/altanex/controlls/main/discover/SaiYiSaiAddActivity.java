package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * Screen for composing a new post; the action bar publish button triggers the fragment's submit.
 */
public class SaiYiSaiAddActivity extends BaseActionBarActivity {
    private SaiYiSaiAddActivity$SaiYiSaiAddFragment fragment = new SaiYiSaiAddActivity$SaiYiSaiAddFragment();

    @Override
    protected void initViews() {
        super.initViews();

        setActionBarTitle("晒一晒");
        addFragmentToContainer(fragment);
    }

    @Override
    protected int getRightMenuText2() {
        return R.string.actionbar_right_publish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the fragment so that photo picker results reach it.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightMenuClick(TextView pRightMenuView) {

        fragment.submit();
    }

}
