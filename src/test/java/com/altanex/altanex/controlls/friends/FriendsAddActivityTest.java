/*
 * Robolectric tests of the add-friends flow against a local API stub server that is started once
 * for the class. Before each test, user 1001 is saved as logged in. The friends screen is then
 * opened the way a user reaches it, through the square tab's title bar. Helper methods find a
 * tab's page among the nested fragments and read the user ids of its list rows. The tests check
 * the expert and same-city lists, the QQ invite, a follow/unfollow cycle seen in the stub's store,
 * and nickname search.
 */
package com.altanex.altanex.controlls.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;
import com.altanex.apistub.StubStore;

import cn.sharesdk.framework.ShareSDK;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsAddActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
        // Fixes the device location for the whole class before any screen is built, so the
        // same-city list gets a known place.
        System.setProperty("altanex.location", "31.23,121.47,上海市,上海");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after the class so later test classes start without it.
        System.clearProperty("altanex.location");
    }

    @Before
    public void logInAsLin() {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
    }

    /** The friends screen as the square's title bar opens it. */
    private static FriendsAddActivity openFromSquare() throws Exception {
        // The main activity is built, started and made visible before its tabs are tapped.
        ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.activeButton).performClick();
        // The friend-add button only exists once the square tab has loaded, so the test waits for
        // it.
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.hometab_titlebar_friendadd) != null, 5000));
        main.findViewById(R.id.hometab_titlebar_friendadd).performClick();
        return (FriendsAddActivity) AppRun.followStartedActivity(main);
    }

    private static <T extends Fragment> T page(FriendsAddActivity screen, Class<T> type) {
        // Pages are child fragments of the tab fragment, so both fragment managers are searched.
        // The first page of the wanted type is returned, or null if there is none yet.
        for (Fragment tabs : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        return null;
    }

    /** User ids of the rows of a page's list, once it has count of them. */
    private static List<String> rows(PullRefreshListViewFragment page, int count) throws Exception {
        // Waits until the data rows, meaning the adapter count minus header and footer views,
        // equal count. For example, an adapter of 4 with 1 header and 1 footer holds 2 data rows.
        assertTrue(AppRun.runUntil(() -> page.listView.getAdapter() != null && page.listView.getAdapter().getCount()
                - page.listView.getHeaderViewsCount() - page.listView.getFooterViewsCount() == count, 10000));
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Data rows start after the headers, so with 1 header the row for i = 0 sits at
            // adapter position 1.
            ids.add(((UserInfoModel) page.listView.getAdapter().getItem(page.listView.getHeaderViewsCount() + i)).userId);
        }
        return ids;
    }

    private static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<View>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only views actually on screen count, so text in a hidden view does not satisfy the
            // check.
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void expertsAndSameCityAreListedAndInviteSharesTheApp() throws Exception {
        FriendsAddActivity screen = openFromSquare();
        assertTrue(AppRun.runUntil(() -> page(screen, DaRenListViewFragment.class) != null, 5000));
        assertEquals(List.of("1002", "1003"), rows(page(screen, DaRenListViewFragment.class), 2));

        ((FriendsAddActivity.FriendAddTabIndicatoFragment) screen.getSupportFragmentManager().getFragments().get(0))
                .getViewPager().setCurrentItem(1);
        assertTrue(AppRun.runUntil(() -> page(screen, City58ListViewFragment.class) != null, 5000));
        assertEquals(List.of("2001", "1003"), rows(page(screen, City58ListViewFragment.class), 2));

        // The count is taken before the tap, so shares made earlier in the process do not affect
        // the check.
        int shares = ShareSDK.getShares().size();
        ((FriendsAddActivity.FriendAddTabIndicatoFragment) screen.getSupportFragmentManager().getFragments().get(0))
                .getViewPager().setCurrentItem(2);
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.invite_qq) != null, 5000));
        screen.findViewById(R.id.invite_qq).performClick();
        assertEquals(shares + 1, ShareSDK.getShares().size());
    }

    @Test
    public void followThenUnfollowChangesTheFansAndFollowsOfBoth() throws Exception {
        StubStore store = server.getStore();
        FriendsAddActivity screen = openFromSquare();
        assertTrue(AppRun.runUntil(() -> page(screen, DaRenListViewFragment.class) != null, 5000));
        ListView list = page(screen, DaRenListViewFragment.class).listView;
        rows(page(screen, DaRenListViewFragment.class), 2);
        // Adapter position of the second data row, which the expert list shows as user 1003.
        int wang = list.getHeaderViewsCount() + 1;

        // A fresh row view is built for every tap so that the button reflects the row's current
        // follow state.
        list.getAdapter().getView(wang, null, list).findViewById(R.id.daren_follow).performClick();
        assertTrue(AppRun.runUntil(() -> store.isFollowing("1001", "1003"), 10000));
        // Following adds one on each side, from 1 to 2. The unfollow below takes both back to 1.
        assertEquals(2, store.countFans("1003"));
        assertEquals(2, store.countFollowing("1001"));

        list.getAdapter().getView(wang, null, list).findViewById(R.id.daren_follow).performClick();
        assertTrue(AppRun.runUntil(() -> !store.isFollowing("1001", "1003"), 10000));
        assertEquals(1, store.countFans("1003"));
        assertEquals(1, store.countFollowing("1001"));

        // the row now shows an unfollowed user, so a third tap follows again
        list.getAdapter().getView(wang, null, list).findViewById(R.id.daren_follow).performClick();
        assertTrue(AppRun.runUntil(() -> store.isFollowing("1001", "1003"), 10000));
    }

    @Test
    public void searchFindsPeopleByNicknameAndSaysSoWhenNoOneMatches() throws Exception {
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().visible().get();
        search.findViewById(R.id.search_btn).performClick();
        // An empty keyword is refused with a toast before any request is made.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        SearchFriendActivity.SearchFriendListViewFragment results = (SearchFriendActivity.SearchFriendListViewFragment)
                search.getSupportFragmentManager().getFragments().get(0);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("品酒");
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(List.of("1003"), rows(results, 1));

        ((EditText) search.findViewById(R.id.search_edittext)).setText("没有这个人");
        search.findViewById(R.id.search_btn).performClick();
        // No result rows means the page shows an empty-result text. The wait is for that text to
        // be visible.
        assertTrue(AppRun.runUntil(() -> hasText(results.getView(), "暂时没有搜索到结果哦!"), 10000));
    }
}
