/*
 * Tests the coupon screen opened from the discount row of the unpaid order O1001, which totals
 * ¥552.0. The coupons helper opens TemaiPayActivity, taps the discount row, waits for the coupon
 * list, and returns both activities so that each test can act on the coupon screen and check the
 * pay screen's total. A coupon chosen through its popup menu takes 100 off. A code already taken
 * by another order is refused. A free code takes 50 off and is assigned to user 1001.
 */
package com.altanex.altanex.controlls.pay;

import static com.altanex.altanex.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coupons (F6) from the order's discount row: a coupon or a code lowers the total, a used code is refused. */
@RunWith(RobolectricTestRunner.class)
public class YoHuiTicketActivityTest {

    /**
     * Created fresh for each test, because applying a coupon or code changes who owns it in the
     * store.
     */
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

    /** The unpaid order O1001 (¥552) as buy-now opens it, and its coupon screen. */
    private Activity[] coupons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemaiPayActivity.class)
                .putExtras(BundleFactory.payOrderEditBundle("O1001", true));
        final Activity pay = Robolectric.buildActivity(TemaiPayActivity.class, intent).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> text(pay, R.id.pay_total_price).equals("¥552.0"), 10000));
        pay.findViewById(R.id.pay_product_youhui_root).performClick();
        final Activity tickets = AppRun.followStartedActivity(pay);
        // The first coupon's title is a sign that the coupon list has loaded from the server.
        assertTrue(AppRun.runUntil(() -> text(tickets, R.id.ticket_title_text).equals("满1000减100"), 10000));
        // Index 0 is the pay screen and index 1 is the coupon screen.
        return new Activity[] {pay, tickets};
    }

    @Test
    public void aChosenCouponLowersTheTotal() throws Exception {
        Activity[] screens = coupons();
        final Activity pay = screens[0];
        ListView list = ((PullToRefreshListView) screens[1].findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The pull-to-refresh list adds header rows in front of the data. Clicking at position
        // getHeaderViewsCount() therefore picks the first coupon rather than a header.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Tapping a coupon opens a popup menu, not an immediate apply, so the test finds the
        // latest popup and clicks its first item.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0); // 使用优惠券

        // ¥552.0 less the coupon's 100 gives ¥452.0. After a successful apply the coupon screen
        // closes itself, and coupon 81 is now bound to O1001.
        assertTrue(AppRun.runUntil(() -> text(pay, R.id.pay_total_price).equals("¥452.0"), 10000));
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screens[1].isFinishing());
        assertEquals("O1001", server.getStore().findById(server.getStore().coupons, "81").getString("order"));
    }

    @Test
    public void aUsedCodeIsRefusedAndAFreeOneTaken() throws Exception {
        Activity[] screens = coupons();
        final Activity pay = screens[0];
        Activity tickets = screens[1];
        ((EditText) tickets.findViewById(R.id.ticket_code_edit)).setText("GRAPE30");
        tickets.findViewById(R.id.ticket_code_use).performClick();
        // The refused code still belongs to order O9001 afterwards, so a refusal leaves its owner
        // unchanged.
        assertTrue(AppRun.runUntil(() -> "使用失败优惠码已被使用请重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("O9001", server.getStore().findById(server.getStore().coupons, "84").getString("order"));

        ((EditText) tickets.findViewById(R.id.ticket_code_edit)).setText("WINE50");
        tickets.findViewById(R.id.ticket_code_use).performClick();
        // The second code takes ¥552.0 down to ¥502.0, 50 off, and coupon 83 becomes user 1001's.
        assertTrue(AppRun.runUntil(() -> text(pay, R.id.pay_total_price).equals("¥502.0"), 10000));
        assertEquals("1001", server.getStore().findById(server.getStore().coupons, "83").getString("userId"));
    }
}
