/*
 * Opens the member page from the mine tab of user 1001 against a stub API server shared by the
 * class. It checks the level line and the rights grid, and that tapping a right opens a web page
 * titled with that right's name.
 */
package com.altanex.altanex.controlls.tabmine;

import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.find;
import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.openFromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.webview.WebViewActivity;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipPageActivityTest {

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
    public void theMemberPageShowsTheLevelAndItsRightsEachOpeningItsPage() throws Exception {
        Activity mine = openFromMineTab(R.id.minetab_binks);
        assertTrue(mine instanceof VipPageActivity);
        // The level text must match exactly, including the two spaces before the points.
        assertTrue(AppRun.runUntil(() -> find(mine, 0, "宾克斯黑卡  积分120/500").size() == 1, 10000));
        assertEquals(1, find(mine, 0, "会员折扣").size());

        GridView rights = (GridView) mine.findViewById(R.id.vip_quanyi);
        // The grid's first cell is the 会员折扣 right, so the web page it opens carries that title.
        rights.performItemClick(rights.getChildAt(0), 0, 0);
        Activity page = AppRun.followStartedActivity(mine);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("会员折扣", ((WebViewActivity) page).getTitleText());
    }
}
