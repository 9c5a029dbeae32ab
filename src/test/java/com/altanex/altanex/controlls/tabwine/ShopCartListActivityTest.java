/*
 * Drives the cart screen under Robolectric against a local API server whose store holds cart rows
 * and orders, with user 1001 logged in. Each test first calls openCart, which waits until exactly
 * two rows are shown. It then clicks row controls or the bottom bar and checks both what the
 * screen shows and what the server's store now holds. visible walks the window's view tree and
 * collects only shown views with a given id, so rows are picked by their place on screen. cartItem
 * reads user 1001's row for a goods id back from the store.
 */
package com.altanex.altanex.controlls.tabwine;

import static com.altanex.altanex.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.pay.TemaiPayActivity;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Cart (F3): rows, number change, delete, settle the checked rows, nothing checked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ShopCartListActivityTest {

    /**
     * A new server is started before each test and stopped after it, by startServer and
     * stopServer.
     */
    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        // cartItem and the store assertions only match rows whose userId is 1001, so the logged-in
        // user must be the same one.
        AppRun.saveUser("1001", "3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity openCart() throws Exception {
        final Activity cart = Robolectric.buildActivity(ShopCartListActivity.class).setup().visible().get();
        // The rows arrive asynchronously, so the test waits up to 5000 ms for two visible titles.
        // Only then do the index-based clicks that follow point at loaded rows. If loading stalls,
        // the test fails here rather than later with an index error.
        assertTrue(AppRun.runUntil(() -> visible(cart, R.id.scart_cell_title).size() == 2, 5000));
        return cart;
    }

    /**
     * The views come back in depth-first order, so index 0 is the first matching view in layout
     * order, which is the top row.
     */
    static List<View> visible(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // A view that is not VISIBLE prunes its whole subtree, so children of a hidden parent are
        // never collected even if they are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        // The instanceof check sits in the loop condition, so a plain View runs zero iterations
        // and ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private JSONObject cartItem(String gid) {
        // This returns the first match, or null if there is none. The tests use a null result to
        // show that a row has left the cart.
        for (JSONObject item : server.getStore().cart) {
            if (item.optString("userId").equals("1001") && item.optString("gid").equals(gid)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void rowsShowTheCartAndANumberChangeMovesTheTotal() throws Exception {
        final Activity cart = openCart();
        // The top row's title and a starting total containing 1128.0 are what the server serves
        // for this user's two rows.
        assertEquals("云雾之湾长相思", ((TextView) visible(cart, R.id.scart_cell_title).get(0)).getText().toString());
        assertTrue(text(cart, R.id.shoopingcart_bottom_price).contains("1128.0"));

        // Plus on the second row raises goods 1 from 1 to 2. The total goes from 1128.0 to 1680.0,
        // so one unit of goods 1 adds 552.0.
        visible(cart, R.id.scart_cell_btn_add).get(1).performClick();
        assertTrue(AppRun.runUntil(() -> text(cart, R.id.shoopingcart_bottom_price).contains("1680.0"), 5000));
        assertEquals(2, cartItem("1").getInt("quantity"));

        // Plus on the first row (goods 2, already at 2) is refused for lack of stock. The toast
        // says so, and the stored quantity stays at 2.
        visible(cart, R.id.scart_cell_btn_add).get(0).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("数量增加失败库存不足，仅剩0瓶", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartItem("2").getInt("quantity"));
    }

    @Test
    public void settlingTheCheckedRowsPlacesTheirOrder() throws Exception {
        Activity cart = openCart();
        // Clicking the first row's check state toggles goods 2. The order that follows counts only
        // goods 1, which shows this click unchecked goods 2 and left goods 1 checked.
        visible(cart, R.id.scart_cell_state).get(0).performClick();
        cart.findViewById(R.id.shoopingcart_bottom_cout).performClick();
        // Settling goes through the server before the pay screen is started, so the test polls for
        // the started intent instead of reading it right after the click.
        assertTrue(AppRun.runUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(TemaiPayActivity.class.getName(), next.getComponent().getClassName());
        // The newest order is the last one in the store. Its order_no must be the id handed to the
        // pay screen.
        JSONObject order = server.getStore().orders.get(server.getStore().orders.size() - 1);
        assertEquals(order.getString("order_no"), next.getStringExtra("pay.order.id"));
        assertEquals("{\"1\":1}", order.getJSONObject("counts").toString());
        // The settled goods 1 leaves the cart, while the unchecked goods 2 stays at quantity 2.
        assertNull(cartItem("1"));
        assertEquals(2, cartItem("2").getInt("quantity"));
    }

    @Test
    public void settlingNothingIsStopped() throws Exception {
        Activity cart = openCart();
        int orders = server.getStore().orders.size();
        // After loading, the select-all button clears every check with one click. Settlement then
        // has nothing to order.
        cart.findViewById(R.id.shoopingcart_bottom_select).performClick();
        cart.findViewById(R.id.shoopingcart_bottom_cout).performClick();
        // This is read right after the click with no wait, because the empty selection is refused
        // on the screen itself. The order count is unchanged.
        assertEquals("您还没有选择任何需要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(orders, server.getStore().orders.size());
    }

    @Test
    public void deletingTheCheckedRowTakesItOutOfTheCart() throws Exception {
        final Activity cart = openCart();
        // This unchecks the second row (goods 1), so only goods 2 stays checked. The delete then
        // removes goods 2 and leaves goods 1 at quantity 1.
        visible(cart, R.id.scart_cell_state).get(1).performClick();
        cart.findViewById(R.id.actionbar_right_textView).performClick();
        // The action bar's right text opens a confirm dialog, and select_right is the button that
        // carries the delete out.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_right).performClick();
        assertTrue(AppRun.runUntil(() -> visible(cart, R.id.scart_cell_title).size() == 1, 5000));
        assertNull(cartItem("2"));
        assertEquals(1, cartItem("1").getInt("quantity"));
    }
}
