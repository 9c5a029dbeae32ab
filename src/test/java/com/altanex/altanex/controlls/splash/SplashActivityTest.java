/*
 * Tests the launch flow. The package's launch intent resolves to SplashActivity, which waits two
 * seconds on the main looper before moving on. With no saved user the next screen is
 * LoginActivity, and the splash finishes; with a saved user it is ApplicationActivity. Time is
 * advanced by idling Robolectric's main looper, so nothing really waits.
 */
package com.altanex.altanex.controlls.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.controlls.login.LoginActivity;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
    public void launcherShowsTheSplashForTwoSecondsThenTheLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the manifest's launcher entry is the splash, so the test starts the app
        // exactly as the launcher would.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // One second in, nothing has been started yet; this shows the hand-off is not immediate.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The second idle second takes the looper to the two-second mark, when the login screen is
        // started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLoggedInUserGoesFromTheSplashStraightToTheMainScreen() {
        UserInfoModel user = new UserInfoModel();
        user.userId = "1001";
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        // Saving a PaiKe user before the splash is created makes the splash choose the main screen
        // instead of login.
        UserManager.getInstance().saveUserInfo(user);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(ApplicationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
