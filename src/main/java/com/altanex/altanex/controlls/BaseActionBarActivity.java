/*
 * Fills the action bar hooks with a back icon and back text on the left. Both right-side hooks
 * return 0 instead of a resource id.
 */
package com.altanex.altanex.controlls;

import com.altanex.altanex.R;

/**
 * 显示基础的Pai9ActionBar的Activity，
 * 左侧为返回菜单，右侧菜单为空
 */
public abstract class BaseActionBarActivity extends ActionBarActivity {

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.png_common_actionbar_back;
    }

    @Override
    protected int getLeftMenuText() {
        return R.string.actionbar_back;
    }

    @Override
    protected int getRightMenuIcon() {
        return 0;
    }

    @Override
    protected int getRightMenuText() {
        return 0;
    }

}
