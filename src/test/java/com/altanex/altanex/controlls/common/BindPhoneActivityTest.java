/*
 * Tests the phone-binding screen as user 1004, who has no phone number, reaches it from an auction
 * detail. bindingWithCode() opens the detail, waits until the bid button can be clicked, follows
 * the started activity to the binding screen, then types a phone and requests a code. The two
 * tests finish with the code the server stored or with a wrong one. They check the local user, the
 * server's user record, the toast and whether the screen closes.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone before bidding (E4), reached from the auction detail of a user without one. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * Started fresh before each test and stopped after it, so sms codes and user records never
     * carry over between tests.
     */
    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The binding screen as the detail's bid button opens it for user 1004, with a code asked for. */
    private Activity bindingWithCode(String phone) throws Exception {
        AppRun.saveUser("1004", "3");
        PaimaiWineModel model = new PaimaiWineModel();
        model.id = "au1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaimaiDetailActivity.class)
                .putExtras(BundleFactory.paimaiWineBundle(model));
        final Activity detail = Robolectric.buildActivity(PaimaiDetailActivity.class, intent).setup().visible().get();
        // Waits for the bind tip text and for the bid button's click listener as well;
        // performClick on a view without a listener does nothing.
        assertTrue(AppRun.runUntil(() -> ((TextView) detail.findViewById(R.id.pmdetail_bind_tip)).getText().length() > 0
                && detail.findViewById(R.id.pmdetail_baomin).hasOnClickListeners(), 10000));
        detail.findViewById(R.id.pmdetail_baomin).performClick();
        final Activity binding = AppRun.followStartedActivity(detail);
        // Because user 1004 has no phone, the bid button leads to the binding screen.
        assertTrue(binding instanceof BindPhoneActivity);

        ((EditText) binding.findViewById(R.id.bind_phone)).setText(phone);
        binding.findViewById(R.id.bind_get_varcode).performClick();
        // The tip only starts with this text once the code request has come back, so this also
        // shows the server accepted it.
        assertTrue(AppRun.runUntil(() -> tip(binding).startsWith("验证码已发送至" + phone), 10000));
        return binding;
    }

    /**
     * Reads the countdown tip, which carries the sent message once a code has gone out.
     */
    private static String tip(Activity binding) {
        return ((TextView) binding.findViewById(R.id.bind_time_tip)).getText().toString();
    }

    @Test
    public void theCodeSentToThePhoneBindsIt() throws Exception {
        final Activity binding = bindingWithCode("13800000009");
        // The last smsCodes entry is the code just requested for this phone.
        String code = server.getStore().smsCodes.get(server.getStore().smsCodes.size() - 1).getString("code");
        ((EditText) binding.findViewById(R.id.bind_varcode)).setText(code);
        binding.findViewById(R.id.bind_confirm).performClick();

        assertTrue(AppRun.runUntil(binding::isFinishing, 10000));
        // A correct code updates both the locally saved user and the server's user record.
        assertEquals("13800000009", UserManager.getInstance().getUserInfo().mp);
        assertEquals("13800000009", server.getStore().findUser("1004").getString("mp"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity binding = bindingWithCode("13800000009");
        ((EditText) binding.findViewById(R.id.bind_varcode)).setText("000000");
        binding.findViewById(R.id.bind_confirm).performClick();

        // The refusal arrives asynchronously from the server, so the test polls for any toast
        // before checking its text.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.isFinishing());
        // The server record keeps an empty mp, so nothing was bound.
        assertEquals("", server.getStore().findUser("1004").getString("mp"));
    }
}
