/*
 * Runs the payment screens for the unpaid order O1001 under Robolectric against the local API
 * server, with user 1001 saved before each test. order() opens PaymentPaimaiActivity for that
 * order and waits until the order id is shown. The invoice test opens PayFapiaoActivity from the
 * payment screen. It picks the company title, is refused while the name is empty, then saves a
 * name and code. It checks that the server's order keeps the title, and that paying sets the
 * order's invoice flag. The second test sets the next Pingpp result to paid and expects the result
 * page to open.
 */
package com.altanex.altanex.controlls.pay;

import static com.altanex.altanex.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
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

/**
 * Invoice (F9) and pay result (F5) from the order that My orders opens: the order keeps the
 * invoice's title; a payment billing accepts opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFapiaoActivityTest {

    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        AppRun.saveUser("1001", "3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The unpaid order O1001 as a row of My orders opens it. */
    private Activity order() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentPaimaiActivity.class)
                .putExtras(BundleFactory.payOrderIdBundle("O1001"));
        final Activity pay = Robolectric.buildActivity(PaymentPaimaiActivity.class, intent).setup().visible().get();
        // The order id appears only once the order request has answered. The test waits up to
        // 10000 ms and fails if it never does.
        assertTrue(AppRun.runUntil(() -> text(pay, R.id.pay_orderid).equals("O1001"), 10000));
        return pay;
    }

    @Test
    public void theOrderKeepsTheCompanyTitleAndAnEmptyOneIsStopped() throws Exception {
        final Activity pay = order();
        // A single ACTION_DOWN event at (5, 5) is sent rather than a click, and it is enough to
        // start the invoice screen.
        pay.findViewById(R.id.product_needfapiao).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        final Activity fapiao = AppRun.followStartedActivity(pay);
        assertTrue(fapiao instanceof PayFapiaoActivity);
        // The title starts as the individual option; the company entry chosen next is what
        // requires a name.
        assertTrue(AppRun.runUntil(() -> text(fapiao, R.id.fapiao_taitou_text).equals("个人"), 10000));
        fapiao.findViewById(R.id.fapiao_taitou_layout).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1); // 单位
        fapiao.findViewById(R.id.actionbar_right_textView).performClick();
        // Saving with the company title and an empty name is refused with a toast, and the screen
        // stays open.
        assertEquals("抬头不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) fapiao.findViewById(R.id.fapiao_enterprise_name)).setText("上海醇香贸易有限公司");
        ((EditText) fapiao.findViewById(R.id.fapiao_enterprise_code)).setText("91310104MA1FL0001X");
        fapiao.findViewById(R.id.actionbar_right_textView).performClick();
        // A finishing screen shows that the save was accepted.
        assertTrue(AppRun.runUntil(fapiao::isFinishing, 10000));
        // O1001 is the first order in the store.
        final JSONObject order = server.getStore().orders.get(0);
        assertEquals("上海醇香贸易有限公司", order.getJSONObject("invoiceInfo").getString("head"));

        pay.findViewById(R.id.pay_confirm).performClick();
        // The check polls the JSONObject taken from the store earlier. The invoice flag must turn
        // true once payment is confirmed.
        assertTrue(AppRun.runUntil(() -> order.optBoolean("invoice"), 10000));
    }

    @Test
    public void aPaymentThatBillingAcceptsOpensTheResultPage() throws Exception {
        Activity pay = order();
        // This is set before the click, so the payment the click starts ends as paid.
        Pingpp.setNextResultPaid();
        pay.findViewById(R.id.pay_confirm).performClick();
        assertTrue(AppRun.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        Activity result = AppRun.followStartedActivity(pay);
        assertTrue(result instanceof PayResultActivity);
        assertEquals("Pay success: O1001", text(result, R.id.success_temai_layout_text));
    }
}
