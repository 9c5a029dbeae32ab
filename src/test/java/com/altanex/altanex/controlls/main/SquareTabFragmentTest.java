/*
 * Robolectric tests of the square tab against a local API stub server. The tests open it from the
 * main screen and find its three list pages among its child fragments. They check that the radio
 * buttons switch between posts, follows and questions. They check refreshing, the post feed's ad
 * banner row, and a failing follow feed against a second stub server registered to fail.
 */
package com.altanex.altanex.controlls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.main.home.AskTabListViewFragment;
import com.altanex.altanex.controlls.main.home.FollowTabListViewFragment;
import com.altanex.altanex.controlls.main.home.SaiYiSaiTabListViewFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareTabFragmentTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the first child page of the wanted type, or null while it does not exist.
     */
    private static <T extends Fragment> T page(SquareTabFragment square, Class<T> type) {
        for (Fragment page : square.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }

    /** Rows of a page's list, without its header and footer views, once it has at least min of them. */
    private static ListView rows(SquareTabFragment square, Class<? extends PullRefreshListViewFragment> type, int min) throws Exception {
        // Polls until the page exists and has at least min data rows, meaning the adapter count
        // minus headers and footers. A failure names the page's class.
        assertTrue(type.getSimpleName(), AppRun.runUntil(() -> {
            PullRefreshListViewFragment page = page(square, type);
            return page != null && page.listView != null && page.listView.getAdapter() != null
                    && page.listView.getAdapter().getCount() - page.listView.getHeaderViewsCount() - page.listView.getFooterViewsCount() >= min;
        }, 10000));
        return page(square, type).listView;
    }

    @Test
    public void theThreeRadioButtonsSwitchBetweenPostsFollowsAndQuestionsAndTheFeedRefreshes() throws Exception {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
        ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.activeButton).performClick();
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(SquareTabFragment.class.getName()) != null
                || page(square(main), SaiYiSaiTabListViewFragment.class) != null, 5000));
        SquareTabFragment square = square(main);

        ListView posts = rows(square, SaiYiSaiTabListViewFragment.class, 4);
        Pai9WineModel first = (Pai9WineModel) posts.getAdapter().getItem(posts.getHeaderViewsCount());
        assertEquals("p1", first.id);

        // pull to refresh shows what was posted meanwhile; the next page brings no row twice
        server.getStore().posts.add(new JSONObject().put("id", "s9").put("sortId", "900").put("json_type", "2")
                .put("userId", "1002").put("content", "刚开的香槟").put("pics", new JSONArray()).put("likes", new JSONArray()));
        SaiYiSaiTabListViewFragment feed = page(square, SaiYiSaiTabListViewFragment.class);
        feed.onPullDownToRefresh(null);
        assertTrue(AppRun.runUntil(() -> "s9".equals(((Pai9WineModel) posts.getAdapter().getItem(posts.getHeaderViewsCount())).id), 10000));
        int count = posts.getAdapter().getCount();
        feed.onPullUpToRefresh(null);
        // The condition never holds, so this is a fixed wait of 1500 ms for the pull-up to finish;
        // its result is ignored.
        AppRun.runUntil(() -> false, 1500);
        // The row count is unchanged after the pull-up.
        assertEquals(count, posts.getAdapter().getCount());

        main.findViewById(R.id.hometab_radiobutton_follow).performClick();
        ListView follows = rows(square, FollowTabListViewFragment.class, 1);
        // Every data row between the headers and the footers must be a post by user 1002.
        for (int i = follows.getHeaderViewsCount(); i < follows.getAdapter().getCount() - follows.getFooterViewsCount(); i++) {
            assertEquals("1002", ((Pai9WineModel) follows.getAdapter().getItem(i)).user.userId);
        }

        main.findViewById(R.id.hometab_radiobutton_ask).performClick();
        ListView questions = rows(square, AskTabListViewFragment.class, 2);
        assertEquals("q1", ((QuestionModel) questions.getAdapter().getItem(questions.getHeaderViewsCount())).id);
    }

    @Test
    public void tappingTheAdBannerRowAboveThePostsOpensNothing() throws Exception {
        AppRun.saveUser("1001", "3");
        ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.activeButton).performClick();
        assertTrue(AppRun.runUntil(() -> page(square(main), SaiYiSaiTabListViewFragment.class) != null, 5000));
        ListView posts = rows(square(main), SaiYiSaiTabListViewFragment.class, 4);
        // The last header view, just above the first post, is the banner.
        int row = posts.getHeaderViewsCount() - 1;
        View banner = posts.getAdapter().getView(row, null, posts);
        // The banner starts hidden and only counts once it becomes visible.
        assertTrue(AppRun.runUntil(() -> banner.getVisibility() == View.VISIBLE, 10000));
        // Clears activities started while loading, so only the tap below is judged.
        shadowOf(main).clearNextStartedActivities();

        posts.performItemClick(banner, row, row);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFollowFeedThatFailsForALoggedInUserShowsTheServersMessage() throws Exception {
        AppRun.saveUser("1001", "3");
        // A second stub server whose home feed answers with an error message.
        ApiStubServer failing = AppRun.startServer();
        failing.register(ApiAction.Home.getPath(), request -> ApiStubServer.fail("关注动态暂时无法获取"));
        try {
            ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
            main.findViewById(R.id.activeButton).performClick();
            assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.hometab_radiobutton_follow) != null, 5000));
            main.findViewById(R.id.hometab_radiobutton_follow).performClick();
            ArrayList<View> found = new ArrayList<View>();
            assertTrue(AppRun.runUntil(() -> {
                FollowTabListViewFragment follows = page(square(main), FollowTabListViewFragment.class);
                if (follows != null && follows.getView() != null) {
                    // Matches are added to found across polls; once it is non-empty, the message
                    // has been seen.
                    follows.getView().findViewsWithText(found, "关注动态暂时无法获取", View.FIND_VIEWS_WITH_TEXT);
                }
                return !found.isEmpty();
            }, 10000));
        } finally {
            failing.stop();
            // Points the app back at the class's server after the failing one stops, so later
            // tests reach it again.
            System.setProperty(ApiStubServer.URL_PROPERTY, server.getUrl());
        }
    }

    private static SquareTabFragment square(ApplicationActivity main) {
        // Returns the first SquareTabFragment among the main screen's fragments, or null if there
        // is none.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SquareTabFragment) {
                return (SquareTabFragment) tab;
            }
        }
        return null;
    }
}
