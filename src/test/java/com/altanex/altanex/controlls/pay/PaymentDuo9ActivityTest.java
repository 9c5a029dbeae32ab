/*
 * Tests paying a seeded lottery order D1 (lottery 2, two shares) on PaymentDuo9Activity against a
 * fresh stub server for each test. Each test opens the pay screen through payScreen, which waits
 * for the order to load, then taps confirm and checks both the screen and the server's store. If
 * the coins cover the order, it is paid and the next activity is PayResultActivity. If there are
 * no coins, payment goes through Pingpp, whose unpaid answer leaves the order as it was. If the
 * balance falls after the screen has loaded, the payment is refused.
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
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
import com.altanex.apistub.StubStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying a lottery order (G5): by coins when they cover it, else through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDuo9ActivityTest {

    private ApiStubServer server;
    private StubStore store;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        store = server.getStore();
        AppRun.saveUser("1001", "3");
        // The order belongs to user 1001 and is still "paying"; its lottery object maps lottery id
        // "2" to 2 shares, which the screen later shows as "x2".
        store.orders.add(new JSONObject().put("order_no", "D1").put("userId", "1001").put("status", "paying")
                .put("date", "-60").put("lottery", new JSONObject().put("2", 2)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the screen by order id. The order arrives asynchronously, so the helper polls for up
     * to 10 s until the order number is shown before it checks the item count and share count.
     */
    private Activity payScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDuo9Activity.class)
                .putExtras(BundleFactory.payOrderIdBundle("D1"));
        final Activity pay = Robolectric.buildActivity(PaymentDuo9Activity.class, intent).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> "订单编号:D1".equals(((TextView) pay.findViewById(R.id.pay_product_orderid)).getText().toString()), 10000));
        assertEquals("共1件", ((TextView) pay.findViewById(R.id.pay_product_count)).getText().toString());
        assertEquals("x2", ((TextView) pay.findViewById(R.id.pay_wine_price_count)).getText().toString());
        return pay;
    }

    @Test
    public void coinsThatCoverTheOrderPayItAndDrawTheFullLottery() throws Exception {
        final Activity pay = payScreen();
        pay.findViewById(R.id.pay_confirm).performClick();

        // Payment is asynchronous, so the test waits for an activity start rather than asserting
        // right after the click.
        assertTrue(AppRun.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Two shares take the coin balance to 28 and the lottery's joined count to 20. The unpaid
        // test shows the count was 18 before, and the numbers handed out, ending in 19 and 20,
        // follow on from it.
        assertEquals("28", store.findUser("1001").getString("coin"));
        assertEquals(20, store.findById(store.lotteries, "2").getInt("joined"));
        JSONObject bought = store.duobaoLog.get(store.duobaoLog.size() - 1);
        assertEquals("[10000019,10000020]", bought.getJSONArray("nums").toString());
    }

    @Test
    public void withoutCoinsBillingAnswersUnpaid() throws Exception {
        // With a zero balance the coin path cannot be used, so confirm goes to billing. By default
        // billing answers unavailable, so the order stays "paying" and joined stays at 18.
        store.findUser("1001").put("coin", "0");
        Activity pay = payScreen();
        pay.findViewById(R.id.pay_confirm).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("付款失败，请重试!payment_unavailable:no payment channel is available", ShadowToast.getTextOfLatestToast());
        assertEquals("paying", store.orders.get(store.orders.size() - 1).getString("status"));
        assertEquals(18, store.findById(store.lotteries, "2").getInt("joined"));
    }

    @Test
    public void coinsSpentMeanwhileAreRefused() throws Exception {
        Activity pay = payScreen();
        // The balance drops to 1 only after the screen has loaded. The shortage is therefore found
        // at confirm time from the server's balance, which stays at 1.
        store.findUser("1001").put("coin", "1");
        pay.findViewById(R.id.pay_confirm).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("夺宝币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", store.findUser("1001").getString("coin"));
    }
}
