/*
 * Tests the live group screen reached by opening a push notification, and holds static helpers the
 * other live tests reuse. The helpers log a user in, deliver a push and build the screen it
 * starts, close those screens, and collect visible texts by view id. openLivePush records every
 * controller it builds in a shared list. closeOpened must run after each test so those screens
 * stop and the list starts empty for the next test. The tests read the room list the screen loads
 * from the stub server and check the intents a tapped row starts.
 */
package com.altanex.altanex.controlls.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.live.rtmpviewer.LiveViewersActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveGroupActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        logInAs("1001", "林小酒");
    }

    /**
     * Saves a user of the PaiKe type as the logged-in user; the other live tests call it in their
     * own setup before opening a push.
     */
    public static void logInAs(String userId, String nickname) {
        UserInfoModel user = new UserInfoModel();
        user.userId = userId;
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        user.nickname = nickname;
        UserManager.getInstance().saveUserInfo(user);
    }

    /** Opens the notification a push service shows for a live push of type t about u; the screen it starts. */
    public static Activity openLivePush(String t, String u) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package so the app's own notification receiver
        // handles it; its extra carries t, u and a d of 1 as JSON.
        Intent sent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        sent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"" + t + "\",\"u\":\"" + u + "\",\"d\":\"1\"}");
        app.sendBroadcast(sent);
        // Polls up to 5000 ms for the receiver to start an activity. The result is not asserted,
        // so if nothing starts, the next line gets no intent and the call fails there.
        AppRun.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup().visible();
        // Kept so closeOpened can tear the screen down after the test.
        opened.add(screen);
        return screen.get();
    }

    /**
     * Static so the static helpers called from other test classes share it; closeOpened empties
     * it.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    /** Closes the screens the pushes opened, so their polls end with the test. */
    @After
    public void closePushed() {
        closeOpened();
    }

    public static void closeOpened() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Runs pause, stop and destroy in lifecycle order for each screen.
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The texts shown under the view with the given id, in order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<String>();
        collect(root, id, out);
        return out;
    }

    /**
     * Depth-first walk that adds a matching TextView before its children, so texts come out in
     * layout order. Only the view's own visibility is checked, not its parents', so a visible text
     * inside a hidden group is still collected.
     */
    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void aLiveGroupPushListsTheGroupsRoomsAndARowOpensTheLiveOrItsReplay() throws Exception {
        Activity group = openLivePush("28", "31");
        View root = group.getWindow().getDecorView();
        // Waits for all three rooms before comparing, so the order check never sees a partial
        // list.
        assertTrue(AppRun.runUntil(() -> texts(root, R.id.playsummary).size() == 3, 10000));
        assertEquals("[波尔多左岸品鉴直播, 勃艮第黑皮诺回放, 香槟开瓶教学回放]", texts(root, R.id.playsummary).toString());
        assertEquals("[陈侍酒师, 陈侍酒师, 林小酒]", texts(root, R.id.playnick).toString());

        // The grid sits inside a pull-to-refresh wrapper, so the inner GridView is taken for the
        // item clicks.
        GridView grid = (GridView) ((com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase<?>)
                root.findViewById(R.id.pulltorefresh_gridview)).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent live = shadowOf(group).getNextStartedActivity();
        assertEquals(LiveViewersActivity.class.getName(), live.getComponent().getClassName());
        // Row 0 opens room 501 in viewer mode; row 1 below opens room 502 in playback mode.
        assertEquals(LiveViewersActivity.FromType.Viewer, live.getSerializableExtra("activity.intent.type.from"));
        assertEquals("501", live.getStringExtra("live.id"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent replay = shadowOf(group).getNextStartedActivity();
        assertEquals(LiveViewersActivity.FromType.Playback, replay.getSerializableExtra("activity.intent.type.from"));
        assertEquals("502", replay.getStringExtra("live.id"));
    }

    @Test
    public void anUnknownGroupListsNoRoom() throws Exception {
        Activity group = openLivePush("28", "99");
        View root = group.getWindow().getDecorView();
        // For group 99 the screen is expected to show the reload view instead of rooms; the check
        // needs that view to exist and be shown.
        assertTrue(AppRun.runUntil(() -> root.findViewById(R.id.common_loading_reload) != null
                && root.findViewById(R.id.common_loading_reload).isShown(), 10000));
        assertEquals(0, texts(root, R.id.playsummary).size());
    }
}
