/*
 * Follows a home-page link into the web page screen, then checks that screen's collect button
 * against the server's collections store. One server serves the whole class. The test logs user
 * 1001 in with the PaiKe user type, opens the main screen and lets SliderClickHandler start the
 * web page. It then clicks the first right-hand action-bar item twice: once to keep the page and
 * once to drop it.
 */
package com.altanex.altanex.controlls.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.gallery.SliderClickHandler;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static int pagesKept() {
        // This counts only user 1001's collections whose type is page, so other kinds of
        // collection and other users' rows leave the count unchanged.
        return server.getStore().countWhere(server.getStore().collections, "userId", "1001", "type", "page");
    }

    @Test
    public void aLinkOfTheHomePageOpensTheWebPageWhoseCollectButtonKeepsAndDropsThePage() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.userId = "1001";
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        UserManager.getInstance().saveUserInfo(user);
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        // a home page link to a web address, as the home tab's banners and notices hand it on
        SliderClickHandler.handleSliderClick(main, "url", "http://www.service.example/new", "", "新用户注册即送20酒币", null);
        // The started activity is taken from the main screen. The instanceof check confirms that
        // the url-type link led to the web page screen.
        Activity page = AppRun.followStartedActivity(main);
        assertTrue(page instanceof WebViewActivity);

        ViewGroup rightMenu = ((WebViewActivity) page).getPai9ActionBar().getRightMenuViewGroup();
        // The right menu holds two items, and the collect button is the first of them.
        assertEquals(2, rightMenu.getChildCount());
        View collect = rightMenu.getChildAt(0);
        collect.performClick();
        // Collecting is answered by the server, hence the 10-second poll for the success toast
        // before the store is read.
        assertTrue(AppRun.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, pagesKept());
        // The page is kept under the title that was passed to handleSliderClick.
        assertEquals("新用户注册即送20酒币", server.getStore().collections.get(server.getStore().collections.size() - 1).optString("title"));

        // A second click on the same view drops the page again. The count returning to 0 shows
        // that it toggles rather than adding a second row.
        collect.performClick();
        assertTrue(AppRun.runUntil(() -> pagesKept() == 0, 10000));
    }
}
