/*
 * Tests the user's collected wines list, opened from the mine tab's collection cell, using the
 * LogThinkActivityTest helpers. The list loads two collected wines from the server. Long-press
 * delete removes one from the screen and from the server's collections, leaving one entry for user
 * 1001.
 */
package com.altanex.altanex.controlls.tabmine;

import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.deleteByLongPress;
import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.find;
import static com.altanex.altanex.controlls.tabmine.LogThinkActivityTest.openFromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LogCollectionActivityTest {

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
    public void collectedWinesAreListedAndOneIsDeletedByLongPress() throws Exception {
        Activity collection = openFromMineTab(R.id.minetab_grid_souchang);
        assertTrue(collection instanceof LogCollectionActivity);
        assertTrue(AppRun.runUntil(() -> find(collection, R.id.collection_name, null).size() == 2, 10000));
        assertEquals(1, find(collection, 0, "拉菲古堡红葡萄酒").size());

        deleteByLongPress(find(collection, 0, "拉菲古堡红葡萄酒").get(0));
        assertTrue(AppRun.runUntil(() -> find(collection, 0, "拉菲古堡红葡萄酒").isEmpty(), 10000));
        // The server is updated asynchronously, so the test waits until exactly one collection
        // with userId 1001 is left.
        assertTrue(AppRun.runUntil(() -> server.getStore().countWhere(server.getStore().collections, "userId", "1001") == 1, 10000));
        // Checks the first entry in the whole collections list, not only user 1001's, so the
        // surviving wine is expected to be first in the store.
        assertEquals("w3", server.getStore().collections.get(0).optString("id"));
    }
}
