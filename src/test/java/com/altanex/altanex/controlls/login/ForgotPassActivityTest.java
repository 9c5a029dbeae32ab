/*
 * Tests the forgot-password flow from the login screen against the stub server. The screen asks
 * for a texted code, the test reads that code from the stub's store, and a correct code opens the
 * reset form while a wrong one is refused. After a reset the old password must fail and the new
 * one must log in as user 1002. Helpers type text into fields, read the code the stub recorded for
 * a phone, and submit the login form.
 */
package com.altanex.altanex.controlls.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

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
     * Sets the text directly without a keyboard.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Asks a code for the phone; returns the texted code. */
    private static String askCode(Activity forgot, String phone) throws Exception {
        type(forgot, R.id.forgot_phone, phone);
        forgot.findViewById(R.id.forgot_get_varcode).performClick();
        // The code request is answered asynchronously, so this polls the store until a code for
        // the phone exists.
        assertTrue(AppRun.runUntil(() -> textedCode(phone) != null, 10000));
        return textedCode(phone);
    }

    private static String textedCode(String phone) {
        // Locks the store while its code list is read, so the stub cannot change the list during
        // the loop.
        synchronized (server.getStore()) {
            for (JSONObject code : server.getStore().smsCodes) {
                // Returns the first stored code for the phone, or null when none is stored yet,
                // which keeps askCode polling.
                if (code.optString("mp").equals(phone)) {
                    return code.optString("code");
                }
            }
        }
        return null;
    }

    private static void login(Activity screen, String account, String password) {
        type(screen, R.id.login_edit_email, account);
        type(screen, R.id.login_edit_password, password);
        screen.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void theTextedCodeLetsTheUserSetANewPasswordThatLogsInWhileTheOldIsRefused() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.login_forgot_pass).performClick();
        Activity forgot = AppRun.followStartedActivity(login);
        String code = askCode(forgot, "13800000002");
        type(forgot, R.id.forgot_varcode, code);
        forgot.findViewById(R.id.forgot_next).performClick();
        // The reset field only exists after the code is accepted, so its appearance marks the next
        // step.
        assertTrue(AppRun.runUntil(() -> forgot.findViewById(R.id.reset_password) != null, 10000));

        type(forgot, R.id.reset_password, "pinot77");
        forgot.findViewById(R.id.reset_submit).performClick();
        // The forgot screen finishing marks the new password as accepted.
        assertTrue(AppRun.runUntil(forgot::isFinishing, 10000));

        // The old password for the same account is refused with the wrong-password toast, and the
        // login screen stays open.
        login(login, "chen@altanex.example", "grape456");
        assertTrue(AppRun.runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        login(login, "13800000002", "pinot77");
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
        // Logging in by phone with the new password finishes the login screen and saves user 1002.
        assertEquals("1002", UserManager.getInstance().getUserInfo().userId);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheResetPageDoesNotOpen() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.login_forgot_pass).performClick();
        Activity forgot = AppRun.followStartedActivity(login);
        String code = askCode(forgot, "13800000001");
        // Picks a code that surely differs from the texted one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(forgot, R.id.forgot_varcode, code.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.forgot_next).performClick();

        assertTrue(AppRun.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A null reset field shows the reset form never opened, and the forgot screen must still
        // be open.
        assertEquals(null, forgot.findViewById(R.id.reset_password));
        assertFalse(forgot.isFinishing());
    }
}
