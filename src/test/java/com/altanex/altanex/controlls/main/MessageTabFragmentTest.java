/*
 * Tests the message tab's entries and unread badges. Unlike the other classes here, it starts a
 * fresh stub server before each test and stops it after, so every test begins with unread comments
 * and notifications again. Each test logs in through AppRun, opens the tab and enters one board.
 * It pauses the main activity while the board is shown and resumes it after finishing the board.
 * This drives the lifecycle by hand the way a user's return would, and the badges are then polled
 * for their new state.
 */
package com.altanex.altanex.controlls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.message.MessageActivity;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

    /**
     * An instance field, because the server is replaced for every test.
     */
    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The view must exist, since findViewById returning null would throw here.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theTabShowsItsEntriesAndUnreadBadgesAndReadingTheBoardClearsItsBadge() throws Exception {
        AppRun.login("lin@altanex.example", "wine123");
        ActivityController<ApplicationActivity> controller = Robolectric.buildActivity(ApplicationActivity.class).setup().visible();
        final ApplicationActivity main = controller.get();
        main.findViewById(R.id.messageButton).performClick();

        // The unread counts load asynchronously, so the test waits until both the comment and the
        // notification badges are visible.
        assertTrue(AppRun.runUntil(() -> shown(main, R.id.message_comment_redpoint) && shown(main, R.id.message_notification_redpoint), 10000));
        assertEquals("Comments", ((TextView) main.findViewById(R.id.message_comment)).getText().toString());
        assertEquals("Visitors", ((TextView) main.findViewById(R.id.message_watchme)).getText().toString());
        assertEquals("Private messages", ((TextView) main.findViewById(R.id.message_private)).getText().toString());
        assertEquals("Notifications", ((TextView) main.findViewById(R.id.message_notification)).getText().toString());
        // messageCount is the tab bar's overall badge, which stays visible while any unread item
        // remains.
        assertTrue(shown(main, R.id.messageCount));

        main.findViewById(R.id.message_comment).performClick();
        // The main activity is paused before the board is followed and resumed after the board
        // finishes, matching a real trip away and back.
        controller.pause();
        final Activity board = AppRun.followStartedActivity(main);
        assertTrue(board instanceof MessageActivity);
        // The test waits until the board's list holds more than one row before leaving, so the
        // board has loaded its entries.
        assertTrue(AppRun.runUntil(() -> ((PullToRefreshListView) board.findViewById(R.id.pulltorefresh_listview)).getRefreshableView().getCount() > 1, 10000));
        board.finish();
        controller.resume();

        assertTrue(AppRun.runUntil(() -> !shown(main, R.id.message_comment_redpoint), 10000));
        // Reading comments clears only their badge; the notification badge and the tab bar's badge
        // stay visible.
        assertTrue(shown(main, R.id.message_notification_redpoint));
        assertTrue(shown(main, R.id.messageCount));
    }

    @Test
    public void markingAllNotificationsReadClearsTheirBadge() throws Exception {
        AppRun.login("lin@altanex.example", "wine123");
        ActivityController<ApplicationActivity> controller = Robolectric.buildActivity(ApplicationActivity.class).setup().visible();
        final ApplicationActivity main = controller.get();
        main.findViewById(R.id.messageButton).performClick();
        assertTrue(AppRun.runUntil(() -> shown(main, R.id.message_notification_redpoint), 10000));

        main.findViewById(R.id.message_notification).performClick();
        controller.pause();
        final Activity notices = AppRun.followStartedActivity(main);
        assertTrue(AppRun.runUntil(() -> ((PullToRefreshListView) notices.findViewById(R.id.pulltorefresh_listview)).getRefreshableView().getCount() > 2, 10000));
        // On the notification board, the test taps the right action-bar item, then select-all,
        // then the mark-read button.
        notices.findViewById(R.id.actionbar_right_textView).performClick();
        notices.findViewById(R.id.tongzhi_selectall).performClick();
        notices.findViewById(R.id.tongzhi_flagred).performClick();
        // The predicate is never true, so this just gives the mark-read request 1000 ms before the
        // board is closed.
        AppRun.runUntil(() -> false, 1000);
        notices.finish();
        controller.resume();

        assertTrue(AppRun.runUntil(() -> !shown(main, R.id.message_notification_redpoint), 10000));
        assertTrue(shown(main, R.id.message_comment_redpoint));
    }
}
