/*
 * Runs the product detail screen under Robolectric against the local API server, whose in-memory
 * store the tests read back after each action. Each test starts a new server and saves user 1001
 * first, then stops the server afterwards. open builds the screen for one product and waits for
 * its title. badge finds the cart count shown on the action bar. The tests press the add and buy
 * buttons and check three things: the badge, the toast or the started pay screen, and the cart and
 * order lists the server keeps.
 */
package com.altanex.altanex.controlls.main.discover;

import static com.altanex.altanex.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.pay.TemaiPayActivity;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;

import com.readystatesoftware.viewbadger.BadgeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product detail (F2): add to cart, buy now, stock refused. */
@RunWith(RobolectricTestRunner.class)
public class TemaiDetailActivityTest {

    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        // Runs before any screen is built, so every screen these tests open finds user 1001
        // already saved.
        AppRun.saveUser("1001", "3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setup() takes the screen through create, start and resume, and visible() attaches its window
     * so clicks reach the views. A non-empty title means the product request has answered. The
     * runUntil result is ignored here, so after 5000 ms the screen comes back even if it never
     * loaded, and the callers' own assertions catch that.
     */
    static Activity open(String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemaiDetailActivity.class)
                .putExtras(BundleFactory.temaiProductBundle(productId));
        final Activity detail = Robolectric.buildActivity(TemaiDetailActivity.class, intent).setup().visible().get();
        AppRun.runUntil(() -> text(detail, R.id.tmdetail_title).length() > 0, 5000);
        return detail;
    }

    /** The cart badge on the action bar. */
    static String badge(View view) {
        // The search is depth-first in child order, and the first BadgeView found wins. It returns
        // null when the tree holds none.
        if (view instanceof BadgeView) {
            return ((BadgeView) view).getText().toString();
        }
        // The instanceof test is part of the loop condition, so a leaf view that is not a group
        // skips the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = badge(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void addingToTheCartCountsInTheBadgeAndTheServerKeepsIt() throws Exception {
        final Activity detail = open("3");
        assertEquals("玛歌红亭干红", text(detail, R.id.tmdetail_title));
        assertEquals("库存:5", text(detail, R.id.tmdetail_kuchun));
        // The starting count of 3 is read from the server after the screen loads, so the test
        // waits for it instead of reading it once.
        assertTrue(AppRun.runUntil(() -> "3".equals(badge(detail.getWindow().getDecorView())), 5000));

        detail.findViewById(R.id.tmdetail_shopping_add).performClick();
        assertTrue(AppRun.runUntil(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The badge is read right after the toast with no wait, so the new count of 4 must already
        // be shown by the time the success toast appears.
        assertEquals("4", badge(detail.getWindow().getDecorView()));
        // The newest cart entry is the last one in the list, and it should be product 3 with
        // quantity 1.
        JSONObject item = server.getStore().cart.get(server.getStore().cart.size() - 1);
        assertEquals("3", item.getString("gid"));
        assertEquals(1, item.getInt("quantity"));
    }

    @Test
    public void buyingNowPlacesAnOrderAndOpensIt() throws Exception {
        Activity detail = open("3");
        detail.findViewById(R.id.tmdetail_shopping_buy).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        assertTrue(AppRun.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TemaiPayActivity.class.getName(), next.getComponent().getClassName());
        JSONObject order = server.getStore().orders.get(server.getStore().orders.size() - 1);
        // The pay screen must get the order number the server has just stored as its
        // "pay.order.id" extra.
        assertEquals(order.getString("order_no"), next.getStringExtra("pay.order.id"));
        assertEquals(1, order.getJSONObject("counts").getInt("3"));
    }

    @Test
    public void buyingMoreThanTheStockIsRefused() throws Exception {
        Activity detail = open("2");
        // The order count is read before the click, so the last assertion shows the refusal added
        // no order on the server.
        int orders = server.getStore().orders.size();
        detail.findViewById(R.id.tmdetail_shopping_buy).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("库存不足，仅剩0瓶", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(orders, server.getStore().orders.size());
    }
}
