/*
 * Tests the "mine" tab for a logged-in user and a logged-out one. openMineTab stores a user
 * straight into UserManager instead of logging in through the server, builds the main screen and
 * switches to the tab. For userId 1001, the stub server (started once for the class) then supplies
 * the profile, counts and order totals. An empty userId gives the logged-out case.
 */
package com.altanex.altanex.controlls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.UserFansActivity;
import com.altanex.altanex.controlls.common.UserFollowActivity;
import com.altanex.altanex.controlls.login.LoginActionBarActivity;
import com.altanex.altanex.controlls.tabmine.LogThinkActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabFragmentTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Activity openMineTab(String userId) throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.userId = userId;
        // The user type is stored as the PaiKe type's code, as saveUserInfo expects a code string.
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        UserManager.getInstance().saveUserInfo(user);
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.myButton).performClick();
        // The result of this wait is not asserted; the tests poll for the content they check.
        AppRun.runUntil(() -> main.findViewById(R.id.minetab_nick) != null, 5000);
        return main;
    }

    /** The badge sits beside its order tab in the frame BadgeView wraps them in. */
    private static TextView badgeOf(View orderTab) {
        // Index 1 assumes the order tab is child 0 of the wrapper and the badge the next child.
        // Another layout would return the wrong view or fail the cast.
        return (TextView) ((ViewGroup) orderTab.getParent()).getChildAt(1);
    }

    @Test
    public void loggedInTheTabShowsNameCountsAndOrderBadgesAndItsEntriesOpenTheirScreens() throws Exception {
        Activity main = openMineTab("1001");
        TextView nick = (TextView) main.findViewById(R.id.minetab_nick);
        assertTrue(AppRun.runUntil(() -> "林小酒".equals(nick.getText().toString()), 10000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.minetab_followfans).getVisibility());
        assertEquals("宾克斯黑卡", ((TextView) main.findViewById(R.id.minetab_binks)).getText().toString());
        // two orders of lin wait for payment (one of them the won auction's), one for receipt, none is done
        TextView payBadge = badgeOf(main.findViewById(R.id.minetab_dfk));
        // Expected badge values: "2" on the awaiting-payment tab, "1" on the awaiting-receipt tab.
        assertEquals("2", payBadge.getText().toString());
        assertEquals(View.VISIBLE, payBadge.getVisibility());
        assertEquals("1", badgeOf(main.findViewById(R.id.minetab_dsh)).getText().toString());

        // followStartedActivity consumes each recorded start, so every click is checked against
        // the screen it opened and not an earlier one.
        main.findViewById(R.id.minetab_grid_sibie).performClick();
        assertTrue(AppRun.followStartedActivity(main) instanceof LogThinkActivity);
        main.findViewById(R.id.minetab_follow).performClick();
        assertTrue(AppRun.followStartedActivity(main) instanceof UserFollowActivity);
        main.findViewById(R.id.minetab_fans).performClick();
        assertTrue(AppRun.followStartedActivity(main) instanceof UserFansActivity);
    }

    @Test
    public void loggedOutTheTabAsksForLogin() throws Exception {
        // With an empty userId the follow and fans row is GONE, and the grid entry sends the user
        // to LoginActionBarActivity.
        Activity main = openMineTab("");
        assertEquals(View.GONE, main.findViewById(R.id.minetab_followfans).getVisibility());
        main.findViewById(R.id.minetab_grid_sibie).performClick();
        assertTrue(AppRun.followStartedActivity(main) instanceof LoginActionBarActivity);
    }
}
