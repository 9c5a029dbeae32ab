/*
 * Robolectric tests of a user's home page against a local API stub server. Before each test, user
 * 1002 is logged in and opens the page of user 1001 of type 3. Setup waits until the nickname has
 * loaded, so each test starts with the profile in place. A helper counts the rows of a tab's list;
 * the tests check the profile counters, the three tabs, follow toggling, reporting, private chat,
 * and the follow and fan lists.
 */
package com.altanex.altanex.controlls.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.PullRefreshBaseFragment;
import com.altanex.altanex.controlls.common.UserFansActivity;
import com.altanex.altanex.controlls.common.UserFollowActivity;
import com.altanex.altanex.controlls.main.message.chat.PrivateChatActivity;
import com.altanex.altanex.controlls.tabwine.Duo9DetailActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.MenuListView;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private static ApiStubServer server;
    private HomePageActivity page;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Chen looks at Lin's page, opened as a user's avatar opens it. */
    @Before
    public void openLinsPageAsChen() throws Exception {
        UserInfoModel chen = new UserInfoModel();
        chen.userId = "1002";
        chen.userType = "3";
        UserManager.getInstance().saveUserInfo(chen);
        // The page takes the viewed user's id and type from the bundle the app builds for avatar
        // taps.
        Intent intent = new Intent().putExtras(BundleFactory.defaultHomepageBundle("1001", "3"));
        page = Robolectric.buildActivity(HomePageActivity.class, intent).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> "林小酒".equals(((TextView) page.findViewById(R.id.homepage_nick)).getText().toString()), 10000));
    }

    /**
     * Returns -1 while the tab is missing or its list has no adapter, so a runUntil on an exact
     * count keeps waiting. Only a ListView has header views to subtract; footers are not
     * subtracted. For example, an adapter of 3 with 1 header gives 2.
     */
    private int rows(Class<? extends PullRefreshBaseFragment<?>> type) {
        for (Fragment tabs : page.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab) && ((PullRefreshBaseFragment<?>) tab).listView.getAdapter() != null) {
                    AbsListView list = ((PullRefreshBaseFragment<?>) tab).listView;
                    return list.getAdapter().getCount() - (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
                }
            }
        }
        return -1;
    }

    @Test
    public void theUserPageShowsProfileWineBoxPostsAndLotteryLog() throws Exception {
        assertEquals("爱喝波尔多", ((TextView) page.findViewById(R.id.homepage_intro)).getText().toString());
        // The follow and fan counters match the lists the last test opens: 1 follow and 2 fans.
        assertEquals("已关注:1", ((TextView) page.findViewById(R.id.homepage_follow)).getText().toString());
        assertEquals("粉丝:2", ((TextView) page.findViewById(R.id.homepage_fans)).getText().toString());
        assertTrue(AppRun.runUntil(() -> rows(HomePageWineBoxFragment.class) == 2, 10000));
        HomePageActivity.HomePageTabFragment tabs = (HomePageActivity.HomePageTabFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Switching the pager is what makes the next tab's fragment exist and load its list.
        tabs.getViewPager().setCurrentItem(1);
        assertTrue(AppRun.runUntil(() -> rows(HomePageSaiyiSaiFragment.class) == 2, 10000));
        tabs.getViewPager().setCurrentItem(2);
        assertTrue(AppRun.runUntil(() -> rows(HomepageDuobaoFagment.class) == 2, 10000));
        for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
            if (tab instanceof HomepageDuobaoFagment) {
                AbsListView log = ((HomepageDuobaoFagment) tab).listView;
                // Taps the first log row. The detail screen must show the title of the same
                // Duo9Model.
                log.performItemClick(null, 0, 0);
                Activity detail = AppRun.followStartedActivity(page);
                assertTrue(detail instanceof Duo9DetailActivity);
                assertEquals(((Duo9Model) log.getAdapter().getItem(0)).title,
                        ((TextView) detail.findViewById(R.id.dbdetail_title)).getText().toString());
            }
        }
    }

    @Test
    public void theFollowIconUnfollowsAndThenFollowsAgain() throws Exception {
        // The starting state is read rather than assumed. Two taps must first change it and then
        // restore it, so the test passes either way and leaves the store as it found it.
        boolean following = server.getStore().isFollowing("1002", "1001");
        page.findViewById(R.id.homepage_header_follow).performClick();
        assertTrue(AppRun.runUntil(() -> server.getStore().isFollowing("1002", "1001") != following, 10000));
        page.findViewById(R.id.homepage_header_follow).performClick();
        assertTrue(AppRun.runUntil(() -> server.getStore().isFollowing("1002", "1001") == following, 10000));
    }

    @Test
    public void reportingTheUserIsKeptAndChatOpensThePrivateChat() throws Exception {
        page.findViewById(R.id.actionbar_right_textView).performClick();
        MenuListView menu = (MenuListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the popup menu is the report action.
        menu.onItemClick(null, null, 0, 0);
        assertTrue(AppRun.runUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The report's target joins the viewed user's type and id with an underscore: type 3 and
        // id 1001 give 3_1001.
        assertEquals("3_1001", server.getStore().reports.get(0).getString("tid"));

        page.findViewById(R.id.homepage_header_prvmsg).performClick();
        // Only the intent is checked here; the chat screen itself is not built.
        assertEquals(PrivateChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followsAndFansOpenFromTheUserPage() throws Exception {
        page.findViewById(R.id.homepage_follow).performClick();
        UserFollowActivity follows = (UserFollowActivity) AppRun.followStartedActivity(page);
        UserFollowActivity.FollowListViewFragment followList = (UserFollowActivity.FollowListViewFragment)
                follows.getSupportFragmentManager().getFragments().get(0);
        // The follow list counts data rows only, without header and footer views. User 1001
        // follows one user, who is 1002.
        assertTrue(AppRun.runUntil(() -> followList.listView.getAdapter() != null && followList.listView.getAdapter().getCount()
                - followList.listView.getHeaderViewsCount() - followList.listView.getFooterViewsCount() == 1, 10000));
        assertEquals("1002", ((UserInfoModel) followList.listView.getAdapter().getItem(followList.listView.getHeaderViewsCount())).userId);

        page.findViewById(R.id.homepage_fans).performClick();
        UserFansActivity fans = (UserFansActivity) AppRun.followStartedActivity(page);
        UserFansActivity.FansListViewFragment fansList = (UserFansActivity.FansListViewFragment)
                fans.getSupportFragmentManager().getFragments().get(0);
        // The fan list must hold the 2 fans shown on the page's counter.
        assertTrue(AppRun.runUntil(() -> fansList.listView.getAdapter() != null && fansList.listView.getAdapter().getCount()
                - fansList.listView.getHeaderViewsCount() - fansList.listView.getFooterViewsCount() == 2, 10000));
    }
}
