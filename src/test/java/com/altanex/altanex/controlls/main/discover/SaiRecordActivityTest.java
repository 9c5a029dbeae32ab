/*
 * Signs in as 1001, opens the mine tab and then the posts list, and checks that it shows that
 * user's posts s1 and s3 in that order. A long press on the first row opens a popup menu whose
 * first item deletes the post. The test then checks that the list shrinks to s3 alone and that the
 * server store no longer holds s1. The list fragment's provider and listView fields are read
 * directly.
 */
package com.altanex.altanex.controlls.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.MenuListView;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaiRecordActivityTest {

    /**
     * Shared by the class and stopped once after it.
     */
    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myPostsAreListedFromTheMineTabAndADeletedOneIsGoneFromListAndFeed() throws Exception {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
        ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.myButton).performClick();
        // The posts grid item exists only after the mine tab is shown, so the test waits for it.
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.minetab_grid_saitu) != null, 5000));
        main.findViewById(R.id.minetab_grid_saitu).performClick();
        SaiRecordActivity screen = (SaiRecordActivity) AppRun.followStartedActivity(main);

        // The first fragment of the screen is cast to the list fragment, so the test relies on
        // that fragment being added first.
        SaiRecordActivity.SaiRecordListViewFragment list = (SaiRecordActivity.SaiRecordListViewFragment)
                screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(AppRun.runUntil(() -> list.provider.getEntryList().size() == 2, 10000));
        assertEquals("s1", list.provider.getEntryList().get(0).id);
        assertEquals("s3", list.provider.getEntryList().get(1).id);

        ListView rows = list.listView;
        int first = rows.getHeaderViewsCount();
        // Header views come before the first post, so the first post sits at the header count. The
        // listener is called directly, with no row view.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first, 0);
        MenuListView menu = (MenuListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the popup menu is the one whose effect the test checks: the post leaves both
        // the list and the store.
        menu.onItemClick(null, null, 0, 0);

        assertTrue(AppRun.runUntil(() -> list.provider.getEntryList().size() == 1, 10000));
        assertEquals("s3", ((Pai9WineModel) rows.getAdapter().getItem(first)).id);
        // The post must be gone from the server's store, not only from the screen.
        assertNull(server.getStore().findById(server.getStore().posts, "s1"));
    }
}
