/*
 * Runs the pay result screen for a lottery order under Robolectric. Setup saves user 1001 and adds
 * order D1 to the server store with status "paying" and a lottery count of 2 under key "2". The
 * first test pays D1 on PaymentDuo9Activity, follows the started result screen and waits for it to
 * show 2 shares with 2 numbers and to hide its loading view. The second test opens the result
 * screen directly without paying. It checks that the loading view stays visible and that the
 * stored order is still "paying".
 */
package com.altanex.altanex.controlls.pay;

import static com.altanex.altanex.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pay result (F5) of a lottery order: the shares paid and the numbers given, once the server has the payment. */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        AppRun.saveUser("1001", "3");
        // The order is added before any screen is built, so every screen these tests open finds it
        // on the server.
        server.getStore().orders.add(new JSONObject().put("order_no", "D1").put("userId", "1001").put("status", "paying")
                .put("date", "-60").put("lottery", new JSONObject().put("2", 2)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theLotteryOrderPaidByCoinsShowsItsShares() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDuo9Activity.class)
                .putExtras(BundleFactory.payOrderIdBundle("D1"));
        final Activity pay = Robolectric.buildActivity(PaymentDuo9Activity.class, intent).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> text(pay, R.id.pay_product_orderid).equals("订单编号:D1"), 10000));
        pay.findViewById(R.id.pay_confirm).performClick();
        // peek leaves the intent queued, so followStartedActivity can still take it and build the
        // result screen.
        assertTrue(AppRun.runUntil(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null, 10000));
        final Activity result = AppRun.followStartedActivity(pay);

        // Both counts are 2, matching the single lottery entry of 2 stored in setup. The text
        // appears only after the server reports the payment.
        assertTrue(AppRun.runUntil(() -> text(result, R.id.infos).equals("支付2份，分配2个夺酒号"), 10000));
        assertEquals("期号:20261202", text(result, R.id.qihao));
        assertEquals(View.GONE, result.findViewById(R.id.success_duobao_layout_reqloading).getVisibility());
    }

    @Test
    public void anUnpaidOrderStaysLoading() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtras(BundleFactory.paySuccessBundle("D1", PayResultActivity.PayResultType.PayDuo9Coin));
        final Activity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().visible().get();
        // The condition never holds, so this only lets 1500 ms of polling pass with no payment
        // made.
        AppRun.runUntil(() -> false, 1500);
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_duobao_layout_reqloading).getVisibility());
        assertTrue(text(result, R.id.success_duobao_layout_reqloading).startsWith("Pay task loading"));
        // The order added in setup is the last one in the store, and opening the result screen
        // must not change its status.
        assertEquals("paying", server.getStore().orders.get(server.getStore().orders.size() - 1).getString("status"));
    }
}
