/*
 * Robolectric tests of the login screen against a local API stub server. One helper types an
 * account and password and taps login. The tests cover a rejected password, phone login opening
 * the main screen on its home tab, and QQ sign-in through the ShareSDK test hook. A last test
 * checks that a sign-in answered on another thread still completes the login.
 */
package com.altanex.altanex.controlls.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.controlls.main.WineTabFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void login(Activity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.login_edit_email)).setText(account);
        ((EditText) screen.findViewById(R.id.login_edit_password)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        final Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login(screen, "lin@altanex.example", "not-the-password");

        // Waits for any toast, then checks that it is the server's message.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A failed login leaves the screen open, starts no other activity and stores no user.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void rightPasswordByPhoneOpensTheMainScreenOnItsHomeTab() throws Exception {
        final Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login(screen, "13800000001", "wine123");

        // A successful login finishes the login screen; the started activity is then followed.
        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        assertTrue(UserManager.getInstance().isLoggedIn());
        Activity main = AppRun.followStartedActivity(screen);
        assertTrue(main instanceof ApplicationActivity);
        boolean homeTabShown = false;
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Several tab fragments may exist, so the check is whether any visible one is the home
            // tab.
            homeTabShown |= tab instanceof WineTabFragment && tab.isVisible();
        }
        assertTrue(homeTabShown);
    }

    @Test
    public void qqSignInLogsInTheAccountTheServerKnowsForThatQqUser() throws Exception {
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("nickname", "QQ酒友");
        // The stub SDK signs in QQ user 2001 with this profile. Its nickname must reach the stored
        // user.
        ShareSDK.setSignInUser(QQ.NAME, "2001", profile);
        final Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        screen.findViewById(R.id.login_imgbtn_qq).performClick();

        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        assertEquals("2001", UserManager.getInstance().getUserInfo().userId);
        assertEquals("QQ酒友", UserManager.getInstance().getUserInfo().nickname);
    }

    @Test
    public void aSignInAnsweredOnTheSdksOwnThreadLogsInOnTheMainThreadAndFreesThatThread() throws Exception {
        final FragmentActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        LoginBaseFragment fragment = null;
        // If several LoginBaseFragments exist, the last one found is used.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof LoginBaseFragment) {
                fragment = (LoginBaseFragment) page;
            }
        }
        final LoginThirdPartyCallback callback = new LoginThirdPartyCallback(fragment);
        // Calls follow the SDK's order: start first, then success.
        callback.onLoginStart();
        final UserInfoModel qqUser = new UserInfoModel();
        qqUser.userId = "2001";
        qqUser.userType = UserInfoModel.Pai9UserType.TencentQQ.getUserTypeCode();
        // Success is delivered off the main thread, as the SDK does.
        Thread sdkThread = new Thread(() -> callback.onLoginSuccess(qqUser));
        sdkThread.start();
        sdkThread.join(5000);

        // The SDK thread must have returned within the join's 5000 ms. Only then is the login
        // looked for on the main thread.
        assertFalse(sdkThread.isAlive());
        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        assertEquals("2001", UserManager.getInstance().getUserInfo().userId);
    }
}
