package com.altanex.altanex.controlls.tabsquare;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.d.ActivityAction;
import com.altanex.altanex.d.Navigator;

/**
 * Friend-adding screen with three tabs: experts, same city and invite.
 */
public class FriendAddActivity extends BaseActionBarActivity {

    private FriendAddTabIndicatoFragment tabIndicatorFragment = new FriendAddTabIndicatoFragment();

    @Override
    protected void initContentView() {
        super.initContentView();
        setActionBarTitle("添加好友");
        addContentFragment(tabIndicatorFragment);
    }

    @Override
    protected int getRightMenuIconRes() {
        return R.drawable.png_friend_search;
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {
        Navigator.startActivity(this, ActivityAction.Action_SearchFriendActivity);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the current tab, and only if it is a FriendInviteFragment, where the
        // contact picker was started.
        int changedCurrentItem = tabIndicatorFragment.getViewPager().getCurrentItem();
        // getItem may create a fresh fragment instead of returning the one on screen, depending on
        // the pager adapter.
        Fragment changedCurrentItemFragment = tabIndicatorFragment.getPagerAdapter().getItem(changedCurrentItem);

        if (changedCurrentItemFragment != null && changedCurrentItemFragment.getClass().equals(FriendInviteFragment.class)) {
            changedCurrentItemFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class FriendAddTabIndicatoFragment extends PageTabIndicatoFragment {

        @Override
        protected String[] getTabTitles() {
            // Titles must match getTabFragmentClasses in order and count.
            return new String[] {"达人", "同城", "邀请好友"};
        }

        @Override
        protected Class<?>[] getTabFragmentClasses() {
            return new Class<?>[] {
                    FriendDaRenFragment.class,
                    Friend58Fragment.class,
                    FriendInviteFragment.class
            };
        }
    }
}
