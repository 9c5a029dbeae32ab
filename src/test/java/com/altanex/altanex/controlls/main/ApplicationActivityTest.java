/*
 * Robolectric test of the main screen's tab bar against a local API stub server. It taps each tab
 * button in turn and waits until the matching fragment is the only one visible. It also checks
 * that the matching analytics event was recorded, and that the camera button records its event and
 * starts CameraPhotoActivity.
 */
package com.altanex.altanex.controlls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest {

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
     * Returns the class of the single visible tab fragment, or null if none is visible. If two are
     * visible, the assertion fails.
     */
    private static Class<?> shownTab(ApplicationActivity main) {
        Class<?> shown = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                assertEquals(null, shown);
                shown = tab.getClass();
            }
        }
        return shown;
    }

    @Test
    public void eachTabOfTheTabBarOpensItsPageAndTheCameraButtonTheCamera() throws Exception {
        final ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        // The three arrays run in parallel: button i must show tab i and record event i. The home
        // button comes last, after the others have been shown.
        int[] buttons = { R.id.activeButton, R.id.messageButton, R.id.myButton, R.id.homeButton };
        Class<?>[] tabs = { SquareTabFragment.class, MessageTabFragment.class, MineTabFragment.class, WineTabFragment.class };
        String[] events = { "app_tab_discover", "app_tab_message", "app_tab_mine", "app_tab_homepage" };
        for (int i = 0; i < buttons.length; i++) {
            // Only events recorded after this tap are searched, so earlier taps cannot satisfy the
            // check.
            int recorded = MobclickAgent.recordedEvents().size();
            main.findViewById(buttons[i]).performClick();
            final Class<?> expected = tabs[i];
            assertTrue(expected.getSimpleName(), AppRun.runUntil(() -> shownTab(main) == expected, 5000));
            assertTrue(events[i], MobclickAgent.recordedEvents().subList(recorded, MobclickAgent.recordedEvents().size()).contains(events[i]));
        }
        int recorded = MobclickAgent.recordedEvents().size();
        main.findViewById(R.id.cameraButton).performClick();
        // The camera event must be the first event recorded after the tap.
        assertEquals("app_tab_camera", MobclickAgent.recordedEvents().get(recorded));
        assertEquals(CameraPhotoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
