/*
 * Hosts one message fragment, chosen by a type string in the launching intent. handleIntent must
 * run before initViews, because initViews reads messageType to pick a fragment, set the title and
 * add the fragment to the container. The chosen fragment is kept so right menu clicks can be
 * passed on to it. Only the TongZi type gets a right menu, and tapping it marks all notifications
 * as read.
 */
package com.altanex.altanex.controlls.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;

public class MessageActivity extends JPushActivity {

    //types
    private MessageType messageType;

    //current fragment
    private Fragment currentFragment;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        //read fragment type from intent
        String typeStr=intent.getStringExtra("message.replace.fragment.type");
        // A type matching none of the four branches below leaves the container empty.
        messageType= MessageType.fromString(typeStr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if(messageType==MessageType.LiuYan){
            setActionBarTitle("\u7559\u8a00\u677f");
            currentFragment=new LiuYanFragment();

            addFragmentToContainer(currentFragment);
        }else if(messageType==MessageType.KanWo){
            setActionBarTitle("\u8bbf\u5ba2");
            currentFragment=new FangKeFragment();
            addFragmentToContainer(currentFragment);
        }else if(messageType==MessageType.TongZi){
            // This branch sets no action bar title, unlike the other three.
            currentFragment=new TongZhiFragment();
            addFragmentToContainer(currentFragment);
        } else if (messageType==MessageType.PrivateMessage){
            setActionBarTitle("\u79c1\u4fe1");
            currentFragment=new PrvSessionFragment();
            addFragmentToContainer(currentFragment);
        }
    }

    @Override
    protected int getRightMenuText() {
        // Only TongZi returns a string resource; every other type returns 0.
        return (messageType==MessageType.TongZi)?R.string.actionbar_right_flagread:0 ;
    }

    @Override
    public void onRightMenuClick(TextView rightMenuView) {
        if(messageType==MessageType.TongZi){
            // This cast holds because for TongZi, initViews stored a TongZhiFragment in
            // currentFragment.
            TongZhiFragment tongZhiFragment=(TongZhiFragment)currentFragment;
            tongZhiFragment.markAllAsRead();
        }
    }
}
