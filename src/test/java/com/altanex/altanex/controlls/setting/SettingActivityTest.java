/*
 * Tests the settings screen as it is reached from the main activity's mine tab. Each test first
 * saves a logged-in user of type PaiKe, and openSettings taps through the mine tab to the
 * settings. The screen shows the app version and opens the merchant page, whose text comes from
 * the server. Logout finishes the screen and clears the saved user, so the mine tab asks for login
 * again.
 */
package com.altanex.altanex.controlls.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.login.LoginActionBarActivity;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
     * Runs before every test. Logout in one test clears the user, so the login has to be saved
     * again for the next.
     */
    @Before
    public void logIn() {
        UserInfoModel user = new UserInfoModel();
        user.userId = "1001";
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        user.nickname = "林小酒";
        UserManager.getInstance().saveUserInfo(user);
    }

    /** The mine tab's settings button opens the settings. */
    private static Activity openSettings(Activity main) throws Exception {
        main.findViewById(R.id.myButton).performClick();
        // The mine tab's views exist only after the tab has been shown, so the test waits for the
        // settings entry to appear before clicking it.
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.minetab_setting) != null, 5000));
        main.findViewById(R.id.minetab_setting).performClick();
        return AppRun.followStartedActivity(main);
    }

    @Test
    public void settingsShowTheVersionAndTheMerchantPageShowsTheServersText() throws Exception {
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        Activity settings = openSettings(main);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());

        settings.findViewById(R.id.setting_winehz).performClick();
        Activity wineHz = AppRun.followStartedActivity(settings);
        // The merchant text is fetched from the server, so the test polls until it contains the
        // expected contact text. The title is then a plain check.
        assertTrue(AppRun.runUntil(() -> ((TextView) wineHz.findViewById(R.id.winehz_content)).getText().toString()
                .contains("partner@altanex.example"), 10000));
        assertEquals("酒商合作", ((TextView) wineHz.findViewById(R.id.winehz_title)).getText().toString());
    }

    @Test
    public void logoutClearsTheUserAndTheMineTabAsksForLoginAgain() throws Exception {
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        Activity settings = openSettings(main);
        settings.findViewById(R.id.setting_logout).performClick();

        assertTrue(settings.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Reloading from storage and finding an empty userId shows that logout cleared the saved
        // user, not just the copy held in memory.
        UserManager.getInstance().loadUserInfo();
        assertEquals("", UserManager.getInstance().getUserInfo().userId);
        // The condition is always false, so this only runs the main looper for 200 ms to let the
        // main screen react to the logout. The result is deliberately ignored.
        AppRun.runUntil(() -> false, 200);
        main.findViewById(R.id.minetab_icon).performClick();
        // With no user, tapping the mine tab's icon starts the login screen instead of showing the
        // tab.
        assertTrue(AppRun.followStartedActivity(main) instanceof LoginActionBarActivity);
    }
}
