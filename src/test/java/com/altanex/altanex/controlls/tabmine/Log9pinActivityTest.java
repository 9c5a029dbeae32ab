/*
 * Tests the user's wine reviews list, opened from the mine tab's review cell, using the shared
 * helpers from LogThinkActivityTest. On open, the screen shows a hint toast about long-press
 * delete and lists the user's two reviews from the server. Long-pressing one and confirming
 * deletes it: the row disappears, and post 5004 is removed from the server's posts.
 */
package com.altanex.altanex.controlls.tabmine;

import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.deleteByLongPress;
import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.find;
import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.openFromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class Log9pinActivityTest {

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
     * Scans the store's posts in order and returns the first whose "pid" matches, or null when
     * none does. A null result is how the test proves the post is gone.
     */
    private static JSONObject post(String pid) {
        for (JSONObject post : server.getStore().posts) {
            if (pid.equals(post.optString("pid"))) {
                return post;
            }
        }
        return null;
    }

    @Test
    public void reviewsAreListedAndOneIsDeletedByLongPress() throws Exception {
        Activity reviews = openFromMineTab(R.id.minetab_grid_jiupin);
        assertTrue(reviews instanceof Log9pinActivity);
        // The hint toast is read right after opening, before the list loads.
        assertEquals("长按可以删除酒评", ShadowToast.getTextOfLatestToast());
        // Counting name views by id gives the number of rows, so this waits for both reviews to
        // load.
        assertTrue(AppRun.runUntil(() -> find(reviews, R.id.mywine_name, null).size() == 2, 10000));
        assertEquals(1, find(reviews, 0, "奔富407赤霞珠干红").size());

        deleteByLongPress(find(reviews, 0, "奔富407赤霞珠干红").get(0));
        assertTrue(AppRun.runUntil(() -> find(reviews, 0, "奔富407赤霞珠干红").isEmpty(), 10000));
        assertNull(post("5004"));
        // Only the other review remains after the delete.
        assertEquals(1, find(reviews, R.id.mywine_name, null).size());
    }
}
