/*
 * Base activity whose layout holds a Pai9ActionBar. initViews finds the bar, fills the left and
 * right menus from the four abstract resource-id hooks, and registers this activity as its click
 * listener. The back menu calls exitActivity, so a subclass changes what back does by overriding
 * that method. The right menu does nothing unless overridden.
 */
package com.altanex.altanex.controlls;

import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.Pai9ActionBar.ActionBarClickListener;

/**
 * 基础的显示ActionBar的Activity
 *
 *
 */
public abstract class ActionBarActivity extends BaseFragmentActivity implements ActionBarClickListener{

    private Pai9ActionBar actionBar;

    //向action中添加View
    public void addViewToActionBar(View view){
        // addViewToActionBar and setActionBarTitle need initViews to have run first, because
        // actionBar is null before that.
        actionBar.addViewToActionBarCenter(view);
    }

    public void setActionBarTitle(String title){
        actionBar.setActionBarTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_actionbar;
    }

    @Override
    protected void initViews() {
        actionBar = (Pai9ActionBar) findViewById(R.id.action_bar);
        //设置menu的显示文字等
        actionBar.setLeftMenuText(getLeftMenuText());
        actionBar.setLeftMenuIcon(getLeftMenuIcon());
        actionBar.setRightMenuText(getRightMenuText());
        actionBar.setRightMenuIcon(getRightMenuIcon());
        actionBar.setActionBarClickListener(this);
    }

    //返回左侧menu的图标资源Id
    protected abstract int getLeftMenuIcon();

    //返回左侧menu的文字内容
    protected abstract int getLeftMenuText();

    //返回右侧menu的图标资源Id
    protected abstract int getRightMenuIcon();

    //返回右侧menu的文字内容
    protected abstract int getRightMenuText();


    public Pai9ActionBar getPai9ActionBar() {
        return actionBar;
    }

    /**
     * Returns the same bar as getPai9ActionBar.
     */
    public Pai9ActionBar getActionBarView() {
        return actionBar;
    }

    @Override
    public void onBackMenuClick(TextView leftMenu) {
        exitActivity();
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {

    }
}
