/*
 * Tests paying a won auction order on TemaiPayActivity. wonOrder reaches the screen the way a user
 * does: user 1001 opens auction au3's detail, taps its tip, and the started activity is followed
 * until order O2001 has loaded. By default a Pingpp payment comes back unpaid and the screen stays
 * open. A payment set to paid finishes the screen and opens PaySuccessActivity. An address edited
 * on the address screen and the chosen channel are both written to the order in the server's
 * store.
 */
package com.altanex.altanex.controlls.pay;

import static com.altanex.altanex.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity;
import com.altanex.altanex.controlls.main.discover.PaySuccessActivity;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying a won auction (E5, F4): its order opened from the auction detail, the address and channel chosen, paid through Ping++. */
@RunWith(RobolectricTestRunner.class)
public class TemaiPayActivityTest {

    /**
     * Created fresh for each test, so the last order in the store is always the one made by the
     * current test.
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

    /** User 1001 won au3: the detail's tip opens the order, shown once loaded. */
    private Activity wonOrder() throws Exception {
        // Logs in user 1001, the winner of au3, before the detail screen loads; this is what gives
        // the detail its tip for paying.
        AppRun.saveUser("1001", "3");
        PaimaiWineModel model = new PaimaiWineModel();
        model.id = "au3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaimaiDetailActivity.class)
                .putExtras(BundleFactory.paimaiWineBundle(model));
        final Activity detail = Robolectric.buildActivity(PaimaiDetailActivity.class, intent).setup().visible().get();
        // The tip gets its text and its click listener only after the detail has loaded, so the
        // test waits for both; clicking any earlier would do nothing.
        assertTrue(AppRun.runUntil(() -> text(detail, R.id.pmdetail_bind_tip).length() > 0
                && detail.findViewById(R.id.pmdetail_bind_tip).hasOnClickListeners(), 10000));
        detail.findViewById(R.id.pmdetail_bind_tip).performClick();
        final Activity pay = AppRun.followStartedActivity(detail);
        assertTrue(pay instanceof TemaiPayActivity);
        // The order id shows only after the order has been fetched; until then the other fields
        // may still be empty.
        assertTrue(AppRun.runUntil(() -> text(pay, R.id.pay_orderid).equals("O2001"), 10000));
        return pay;
    }

    @Test
    public void theOrderShowsTheLotAndBillingAnswersUnpaid() throws Exception {
        Activity pay = wonOrder();
        assertEquals("待付款", text(pay, R.id.pay_state));
        assertEquals("去付款", text(pay, R.id.pay_confirm));
        assertEquals("共1件", text(pay, R.id.pay_product_count));
        pay.findViewById(R.id.pay_confirm).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("付款失败，请重试!payment_unavailable:no payment channel is available", ShadowToast.getTextOfLatestToast());
        // A failed payment keeps the user on the pay screen so they can retry.
        assertFalse(pay.isFinishing());
        JSONObject order = server.getStore().orders.get(server.getStore().orders.size() - 1);
        assertEquals("paying", order.getString("status"));
        // With no channel chosen, the order is sent with "wx", and the receipt address from the
        // user's saved address goes with it.
        assertEquals("wx", order.getString("channel"));
        assertEquals("漕溪北路88号", order.getJSONObject("receipt").getString("address"));
    }

    @Test
    public void aPaymentThatBillingAcceptsOpensThePaidPage() throws Exception {
        Activity pay = wonOrder();
        Pingpp.setNextResultPaid();
        pay.findViewById(R.id.pay_confirm).performClick();

        // After a paid result the screen finishes itself, so isFinishing is the signal that
        // payment is done.
        assertTrue(AppRun.runUntil(pay::isFinishing, 10000));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success page receives the order id under the "pay.order.id" extra.
        assertEquals("O2001", next.getStringExtra("pay.order.id"));
    }

    @Test
    public void anEditedAddressAndTheChosenChannelAreKeptOnTheOrder() throws Exception {
        Activity pay = wonOrder();
        pay.findViewById(R.id.pay_address_view).performClick();
        Activity edit = AppRun.followStartedActivity(pay);
        ((EditText) edit.findViewById(R.id.payaddress_detail)).setText("建国路1号");
        // The action bar's right text saves the edited address. The receipt on the order is filled
        // in asynchronously, hence the wait that follows.
        edit.findViewById(R.id.actionbar_right_textView).performClick();
        final JSONObject order = server.getStore().orders.get(server.getStore().orders.size() - 1);
        assertTrue(AppRun.runUntil(() -> order.optJSONObject("receipt") != null, 10000));
        assertEquals("上海 建国路1号", order.getJSONObject("receipt").getString("addr_p") + " " + order.getJSONObject("receipt").getString("address"));
        // The pay screen shows province, city, district and the new street run together with no
        // separators. The stored receipt keeps addr_p and address as separate fields.
        assertEquals("上海上海市徐汇区建国路1号", text(pay, R.id.pay_address));

        pay.findViewById(R.id.pay_alipay).performClick();
        pay.findViewById(R.id.pay_confirm).performClick();
        // The toast only marks that the request has finished; by then the order carries the newly
        // chosen alipay channel in place of the default.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("alipay", order.getString("channel"));
    }
}
