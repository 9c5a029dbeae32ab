/*
 * Tests buying coins on PaymentGiftActivity, the top-up screen opened with the balance passed in
 * as the "gift.pay.coin" extra. One stub server serves the whole class, and each test logs in user
 * 1001 beforehand. An unpaid billing answer leaves the shown balance and the current activity
 * unchanged. When Pingpp.setNextResultPaid is called before the tap, the payment succeeds,
 * PayResultActivity opens, and the screen shows the new balance.
 */
package com.altanex.altanex.controlls.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.live.LiveGroupActivityTest;
import com.altanex.apistub.ApiStubServer;
import com.pingplusplus.android.Pingpp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentGiftActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        LiveGroupActivityTest.logInAs("1001", "林小酒");
    }

    /** The top-up screen as the gift window's pay button opens it, with the balance it knows. */
    private static ActivityController<PaymentGiftActivity> openTopUp(int coins) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentGiftActivity.class);
        intent.putExtra("gift.pay.coin", coins);
        // setup() runs the screen through create, start and resume; visible() attaches it to a
        // window so that clicks reach its views.
        return Robolectric.buildActivity(PaymentGiftActivity.class, intent).setup().visible();
    }

    @Test
    public void buyingCoinsStaysUnpaidThroughTheBillingStandIn() throws Exception {
        Activity pay = openTopUp(60).get();
        TextView coins = (TextView) pay.findViewById(R.id.giftcoin);
        String before = coins.getText().toString();
        pay.findViewById(R.id.giftpay).performClick();
        // Only a toast starting with the unavailable prefix counts as billing's answer; any
        // earlier toast does not end the wait.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("payment_unavailable"), 10000));
        assertEquals(before, coins.getText().toString());
        // The gift order is recorded on the server even though payment never completes.
        assertEquals(1, server.getStore().giftOrders.size());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aPaymentTheTestSetsPaidAddsTheCoinsAndShowsThePayResult() throws Exception {
        ActivityController<PaymentGiftActivity> screen = openTopUp(60);
        Activity pay = screen.get();
        // Makes the next billing result come back paid, so this click takes the success path.
        Pingpp.setNextResultPaid();
        pay.findViewById(R.id.giftpay).performClick();
        assertTrue(AppRun.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The balance is read after a pause and resume cycle. The expected 660 is the starting 60
        // plus the coins bought, shown once the screen comes back.
        screen.pause().resume();
        assertEquals(pay.getString(R.string.gift_current_coin, 660), ((TextView) pay.findViewById(R.id.giftcoin)).getText().toString());
    }
}
