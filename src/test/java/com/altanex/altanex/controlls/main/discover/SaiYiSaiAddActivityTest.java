/*
 * Exercises the screen for composing a new post, opened fresh as user 1001 for every test.
 * Pictures are chosen by tapping the photo panel's add cell, catching the ChoiceImageActivity
 * request and answering it with files written to the cache directory. Publishing taps the action
 * bar's right text. A valid post closes the screen and appears first in the server's home feed
 * with both pictures. A post missing text or pictures shows a toast and leaves the store
 * unchanged.
 */
package com.altanex.altanex.controlls.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.controlls.common.ChoiceImageActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaiYiSaiAddActivityTest {

    private static ApiStubServer server;
    /**
     * Rebuilt before each test. The second test replaces it partway through to start again from an
     * empty form.
     */
    private SaiYiSaiAddActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openAsLin() {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
        screen = Robolectric.buildActivity(SaiYiSaiAddActivity.class).setup().visible().get();
    }

    /** Taps the panel's add cell and hands back the files as the multi-image picker does. */
    private void pickPictures(String... names) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.saiyisai_images).findViewById(R.id.photopanel_gridview);
        // Position 0 of the panel's grid is the cell that opens the picker while no picture has
        // been chosen.
        grid.performItemClick(null, 0, 0);
        // The picker is started for a result, and its intent is kept so the result can be
        // delivered back to that same request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceImageActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : names) {
            File file = new File(screen.getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(file);
            // Gives each file a few bytes so it is not empty.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            out.close();
            paths.add(file.getAbsolutePath());
        }
        // Delivers RESULT_OK with the paths as a string list extra, which reaches the screen's
        // onActivityResult for the picker request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("activity.result.extra.arraylist", paths));
    }

    private void publish() {
        screen.findViewById(R.id.actionbar_right_textView).performClick();
    }

    @Test
    public void aPostWithTextAndTwoPicturesIsFirstInTheFeedWithBothPictures() throws Exception {
        ((EditText) screen.findViewById(R.id.saiyisai_textcontents)).setText("年夜饭配的两支酒");
        pickPictures("wine-a.png", "wine-b.png");
        publish();

        // The screen finishes once the post is sent, so the feed is queried only after that.
        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        JSONObject request = new JSONObject().put("type", "1").put("userId", "1001");
        // Queries the home feed as type "1" for user 1001, where the newest post is element 0. The
        // check is polled until that post's pics array holds both pictures.
        assertTrue(AppRun.runUntil(() -> server.answer(ApiAction.Home.getPath(), request, null)
                .getJSONArray("data").getJSONObject(0).getJSONArray("pics").length() == 2, 10000));
        JSONObject first = server.answer(ApiAction.Home.getPath(), request, null).getJSONArray("data").getJSONObject(0);
        assertEquals("年夜饭配的两支酒", first.getString("content"));
        assertEquals("1001", first.getJSONObject("user").getString("userId"));
    }

    @Test
    public void aPostWithoutTextOrWithoutPicturesIsStopped() throws Exception {
        // The store size before any attempt; both refused publishes must leave it unchanged.
        int posts = server.getStore().posts.size();
        pickPictures("wine-c.png");
        publish();
        // Pictures without text: the toast is read at once, with no wait, right after the tap.
        assertEquals("内容不能为空哦", ShadowToast.getTextOfLatestToast());

        // A new screen gives an empty picture panel for the text-only case.
        screen = Robolectric.buildActivity(SaiYiSaiAddActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.saiyisai_textcontents)).setText("只有文字");
        publish();
        assertEquals("要晒图哦", ShadowToast.getTextOfLatestToast());
        // A refused post keeps the screen open.
        assertFalse(screen.isFinishing());
        assertEquals(posts, server.getStore().posts.size());
    }
}
