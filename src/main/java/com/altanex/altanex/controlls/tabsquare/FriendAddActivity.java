/*
 * Hosts the add-friend screen. It has three tabs: experts, same city and invite. The right menu
 * icon opens friend search. Activity results are forwarded to the invite tab, which needs them
 * after its contact picker returns.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;

public class FriendAddActivity extends BaseActionBarActivity {

    private FriendAddTabIndicatoFragment tabIndicatorFragment = new FriendAddTabIndicatoFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("添加好友");
        addFragmentToContainer(tabIndicatorFragment);
    }

    @Override
    protected int getRightMenuIcon() {
        return R.drawable.png_friend_search;
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {
        ActivityNavigator.startActivityClass(this, ActivityAction.Action_SearchFriendActivity);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only when the page currently shown is a `FriendInviteFragment`.
        // The exact class comparison means a subclass would not match.
        int changedCurrentItem = tabIndicatorFragment.getViewPager().getCurrentItem();
        Fragment changedCurrentItemFragment = tabIndicatorFragment.getPagerAdapter().getItem(changedCurrentItem);

        if (changedCurrentItemFragment != null && changedCurrentItemFragment.getClass().equals(FriendInviteFragment.class)) {
            changedCurrentItemFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class FriendAddTabIndicatoFragment extends PageTabIndicatoFragment {

        @Override
        protected String[] getTitles() {
            // Titles pair with `getFragmentClasses` by index, so both arrays must keep the same
            // order and length.
            return new String[] {"达人", "同城", "邀请好友"};
        }

        @Override
        protected Class<?>[] getFragmentClasses() {
            return new Class<?>[] {
                    FriendDaRenFragment.class,
                    Friend58Fragment.class,
                    FriendInviteFragment.class
            };
        }
    }
}
