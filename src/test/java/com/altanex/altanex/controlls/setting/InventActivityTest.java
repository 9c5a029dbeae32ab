/*
 * Tests the invite page opened from the mine tab's invite cell, using the openFromMineTab and find
 * helpers from LogThinkActivityTest. One stub server serves the class. The page loads the user's
 * invite code, the coins earned from invites, and the list of invited friends. Sharing to WeChat
 * shows a success toast at once, and the server logs the share asynchronously.
 */
package com.altanex.altanex.controlls.setting;

import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.find;
import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.openFromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InventActivityTest {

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
    public void theInvitePageShowsTheCodeAndFriendsInvitedAndASharedInviteIsLogged() throws Exception {
        Activity invite = openFromMineTab(R.id.minetab_invent);
        assertTrue(invite instanceof InventActivity);
        TextView code = (TextView) invite.findViewById(R.id.invent_user_inventcode);
        // The code and the friend list arrive asynchronously, so the test polls for each before
        // asserting. The coin total is checked without a wait, once the code has shown up.
        assertTrue(AppRun.runUntil(() -> "AX1001".equals(code.getText().toString()), 10000));
        assertEquals("20", ((TextView) invite.findViewById(R.id.invent_all_bitcoin)).getText().toString());
        assertTrue(AppRun.runUntil(() -> find(invite, 0, "陈侍酒师").size() == 1, 10000));

        invite.findViewById(R.id.invent_share_wx).performClick();
        // The success toast is checked right after the click, with no wait.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share log reaches the store later, so the test waits for exactly one entry and
        // checks that it carries user id 1001.
        assertTrue(AppRun.runUntil(() -> server.getStore().shareLogs.size() == 1, 10000));
        assertEquals("1001", server.getStore().shareLogs.get(0).optString("id"));
    }
}
