/*
 * Exercises registration by phone code and by email, starting from a login screen, against a stub
 * server that is started once for the class. Verification codes are never read from the UI.
 * textedCode looks them up in the server store's smsCodes list, and askCode taps the request
 * button and then polls until the server has recorded a code for that phone. Outcomes are checked
 * through toasts, screen finishing, the next started activity, UserManager's login state, the user
 * records in the server store and, for the in-app flow, the chat client's current user. Each test
 * uses its own phone number so that codes and users left by other tests don't interfere.
 */
package com.altanex.altanex.controlls.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.tabmine.MyInfoActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.apistub.ApiStubServer;
import com.easemob.chat.EMChatManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Shared by every test in the class; textedCode reads its store directly.
     */
    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The login screen's "User register" menu opens the register screen on its phone page. */
    private static Activity openRegister() throws Exception {
        // Register is reached the way a user reaches it, through the login screen's right
        // action-bar item. followStartedActivity turns the start that the click recorded into the
        // next activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.actionbar_right_textView).performClick();
        return AppRun.followStartedActivity(login);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Compares the whole text of the latest toast for up to 10000 ms and returns false on timeout,
     * so callers wrap it in assertTrue.
     */
    static boolean toastShown(String text) throws Exception {
        return AppRun.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Asks for a code for the phone and returns the one the server texted. */
    static String askCode(Activity screen, int button, String phone) throws Exception {
        screen.findViewById(button).performClick();
        // The click only sends the request, so the test polls the server store until a code for
        // this phone shows up. The second lookup then returns that same first matching entry.
        assertTrue(AppRun.runUntil(() -> textedCode(phone) != null, 10000));
        return textedCode(phone);
    }

    static String textedCode(String phone) {
        // Holds the store's lock while it walks smsCodes, because the server can add entries while
        // it handles a request.
        synchronized (server.getStore()) {
            for (JSONObject code : server.getStore().smsCodes) {
                // Phones are matched on the "mp" field. optString yields an empty string for a
                // missing field, so such entries never match a real number.
                if (code.optString("mp").equals(phone)) {
                    return code.optString("code");
                }
            }
        }
        // null means the server has recorded no code for this phone.
        return null;
    }

    @Test
    public void phoneCodeAndPasswordRegisterAndLogInThenOpenMyInfo() throws Exception {
        Activity screen = openRegister();
        type(screen, R.id.reg_phone, "13800000003");
        type(screen, R.id.reg_password, "abc123");
        String code = askCode(screen, R.id.reg_get_varcode, "13800000003");
        // Once the code is sent, the tip text names the phone and the request button shows a
        // countdown such as "(60)s". The regex requires digits in parentheses followed by "s".
        assertTrue(AppRun.runUntil(() -> ((TextView) screen.findViewById(R.id.reg_time_tip)).getText().toString()
                .contains("13800000003"), 10000));
        assertTrue(((TextView) screen.findViewById(R.id.reg_get_varcode)).getText().toString().matches("\\(\\d+\\)s"));

        type(screen, R.id.reg_varcode, code);
        screen.findViewById(R.id.reg_start).performClick();

        // After a successful registration the register screen finishes and MyInfoActivity is
        // started next.
        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        assertTrue(AppRun.followStartedActivity(screen) instanceof MyInfoActivity);
        assertTrue(UserManager.getInstance().isLoggedIn());
        // The server store now holds a user for the phone, and that record's userId is the one
        // UserManager logged in.
        assertNotNull(server.getStore().findUserByAccount("13800000003"));
        assertEquals(server.getStore().findUserByAccount("13800000003").optString("userId"),
                UserManager.getInstance().getUserInfo().userId);
    }

    @Test
    public void aRegistrationFromTheLoginScreenInsideTheAppLogsChatInAsTheNewUser() throws Exception {
        // Unlike openRegister, this starts from LoginActionBarActivity and reaches the register
        // screen through the same action-bar item.
        Activity login = Robolectric.buildActivity(LoginActionBarActivity.class).setup().visible().get();
        login.findViewById(R.id.actionbar_right_textView).performClick();
        Activity screen = AppRun.followStartedActivity(login);
        type(screen, R.id.reg_phone, "13800000006");
        type(screen, R.id.reg_password, "abc123");
        type(screen, R.id.reg_varcode, askCode(screen, R.id.reg_get_varcode, "13800000006"));
        screen.findViewById(R.id.reg_start).performClick();

        // Here the test waits for the login screen that opened registration to finish, not for the
        // register screen.
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
        String userId = server.getStore().findUserByAccount("13800000006").optString("userId");
        // The chat login completes asynchronously, so the test polls until EMChatManager's current
        // user equals the userId the server gave the new account.
        assertTrue(AppRun.runUntil(() -> userId.equals(EMChatManager.getInstance().getCurrentUser()), 10000));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity screen = openRegister();
        type(screen, R.id.reg_phone, "13800000004");
        type(screen, R.id.reg_password, "abc123");
        String code = askCode(screen, R.id.reg_get_varcode, "13800000004");
        // Always types a wrong code: if the server sent 000000 the test types 111111, otherwise it
        // types 000000.
        type(screen, R.id.reg_varcode, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.reg_start).performClick();

        assertTrue(toastShown("验证码错误"));
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // A refused code leaves no user record for the phone in the server store.
        assertNull(server.getStore().findUserByAccount("13800000004"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndTheButtonComesBack() throws Exception {
        Activity screen = openRegister();
        // This phone must already belong to a user in the server store, so the code request is
        // refused.
        type(screen, R.id.reg_phone, "13800000002");
        type(screen, R.id.reg_password, "abc123");
        screen.findViewById(R.id.reg_get_varcode).performClick();

        assertTrue(toastShown("该手机号已注册"));
        // After the refusal the button's label changes to the retry text instead of a countdown,
        // and no code is recorded for the phone.
        assertEquals("重新获取", ((TextView) screen.findViewById(R.id.reg_get_varcode)).getText().toString());
        assertNull(textedCode("13800000002"));
    }

    @Test
    public void emptyPhoneOrPasswordIsStoppedBeforeAnyRequest() throws Exception {
        Activity screen = openRegister();
        // The empty-field checks happen on the click itself, so the toast is there at once with no
        // polling. Phone is checked first, then password, then code.
        screen.findViewById(R.id.reg_get_varcode).performClick();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.reg_phone, "13800000005");
        screen.findViewById(R.id.reg_start).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.reg_password, "abc123");
        screen.findViewById(R.id.reg_start).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // The predicate is never true, so this call only lets 300 ms of background work run. Only
        // then does the test check that nothing was sent and no screen was started.
        AppRun.runUntil(() -> false, 300);
        assertNull(textedCode("13800000005"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void emailRegistrationLogsInAndTheNewAccountLogsInFromTheLoginScreen() throws Exception {
        Activity screen = openRegister();
        // The register screen's own right action-bar item switches it to the email form. The wait
        // of up to 2000 ms for register_btn is not asserted; the lines that follow would fail if
        // the form never appeared.
        screen.findViewById(R.id.actionbar_right_textView).performClick();
        AppRun.runUntil(() -> screen.findViewById(R.id.register_btn) != null, 2000);
        type(screen, R.id.register_edit_email, "chen@altanex.example");
        type(screen, R.id.register_edit_nick, "新酒友");
        type(screen, R.id.register_edit_password_confirm, "merlot9");
        screen.findViewById(R.id.register_btn).performClick();
        // The first email already belongs to a stored user and is refused. The retry changes only
        // the email and keeps the nickname and password already typed.
        assertTrue(toastShown("该邮箱已注册"));

        type(screen, R.id.register_edit_email, "new@altanex.example");
        screen.findViewById(R.id.register_btn).performClick();
        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        assertTrue(AppRun.followStartedActivity(screen) instanceof MyInfoActivity);
        assertEquals("新酒友", UserManager.getInstance().getUserInfo().nickname);

        // Logging out and then logging in from a new login screen with the email and the password
        // given at registration shows that the server stored both, and the nickname comes back
        // from the server.
        UserManager.getInstance().logout();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.login_edit_email, "new@altanex.example");
        type(login, R.id.login_edit_password, "merlot9");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
        assertEquals("新酒友", UserManager.getInstance().getUserInfo().nickname);
    }
}
