/*
 * Opens the taste page from the mine tab of user 1001 against a stub API server shared by the
 * class. It checks that the charts name each country and grape of the recognised wines, using the
 * find and openFromMineTab helpers of LogThinkActivityTest.
 */
package com.altanex.altanex.controlls.tabmine;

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
public class LogTasteActivityTest {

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
    public void theTasteChartsShowTheSharesOfTheRecognisedWines() throws Exception {
        Activity taste = openFromMineTab(R.id.minetab_grid_pinwei);
        assertTrue(taste instanceof LogTasteActivity);
        // lin recognised one New Zealand and one Australian wine
        assertTrue(AppRun.runUntil(() -> find(taste, 0, "新西兰").size() == 1, 10000));
        assertEquals(1, find(taste, 0, "澳大利亚").size());
        assertEquals(1, find(taste, 0, "长相思").size());
        // With one wine from each country, every share reads 50%. The count of six covers every
        // such label visible anywhere on the screen, so a chart that adds or drops a label changes
        // it.
        assertEquals(6, find(taste, 0, "50%").size());
    }
}
