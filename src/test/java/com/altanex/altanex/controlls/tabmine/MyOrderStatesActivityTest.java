/*
 * Opens the orders screen for a given state against a stub API server, presses order actions, and
 * checks both the toast and the order held in the server's store. orders builds the activity from
 * an intent carrying the state bundle and waits for an order number to show. byText finds the
 * first visible text view with exactly the given text, and delete drives a row's long-press menu.
 */
package com.altanex.altanex.controlls.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders (F7): all orders listed, remind shipping, confirm receipt moves the order on, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyOrderStatesActivityTest {

    /**
     * A new server is started and user 1001 saved with type 3 before every test, because the tests
     * change order status and deletion flags in the store.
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

    private static TextView byText(View view, String text) {
        // Invisible subtrees are skipped, so a hidden action label counts as absent; this is what
        // lets tests wait for a button to disappear.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JSONObject order(String orderNo) {
        for (JSONObject order : server.getStore().orders) {
            // Scans the store's orders by order_no and returns null when no order has that number.
            if (order.optString("order_no").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    private Activity orders(MyOrderStatesActivity.OrderState state, String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderStatesActivity.class)
                .putExtras(BundleFactory.orderStateBundle(state));
        final Activity screen = Robolectric.buildActivity(MyOrderStatesActivity.class, intent).setup().visible().get();
        // The screen counts as loaded once a visible view shows the given order number.
        assertTrue(AppRun.runUntil(() -> byText(screen.getWindow().getDecorView(), shown) != null, 5000));
        return screen;
    }

    @Test
    public void confirmingReceiptMovesTheOrderToDone() throws Exception {
        final Activity screen = orders(MyOrderStatesActivity.OrderState.All, "O1004");
        assertEquals("receiving", order("O1004").getString("status"));
        // O1004 starts as receiving. Its 确认收货 button opens a dialog whose select_right view
        // confirms; afterwards the store holds done and the button is gone.
        byText(screen.getWindow().getDecorView(), "确认收货").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_right).performClick();
        assertTrue(AppRun.runUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("done", order("O1004").getString("status"));
        assertTrue(AppRun.runUntil(() -> byText(screen.getWindow().getDecorView(), "确认收货") == null, 5000));
    }

    @Test
    public void remindingShippingIsKeptForThePaidOrder() throws Exception {
        Activity screen = orders(MyOrderStatesActivity.OrderState.DaiFaHuo, "O1002");
        byText(screen.getWindow().getDecorView(), "提醒发货").performClick();
        assertTrue(AppRun.runUntil(() -> "已催单".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The reminder must be recorded on the paid order in the store, not just shown as a toast.
        assertTrue(order("O1002").getBoolean("reminded"));
    }

    /** Long-presses the order's row and picks 删除 in its menu. */
    private void delete(Activity screen, String orderNo) {
        TextView row = byText(screen.getWindow().getDecorView(), orderNo);
        View cell = row;
        while (!(cell.getParent() instanceof ListView)) {
            cell = (View) cell.getParent();
        }
        ListView list = (ListView) cell.getParent();
        int position = list.getPositionForView(cell);
        // The long-click listener is called directly, with the position passed as the item id as
        // well.
        list.getOnItemLongClickListener().onItemLongClick(list, cell, position, position);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
    }

    @Test
    public void aFinishedOrderIsDeletedAndAShippedOneIsKept() throws Exception {
        final Activity screen = orders(MyOrderStatesActivity.OrderState.All, "O1003");
        delete(screen, "O1003");
        assertTrue(AppRun.runUntil(() -> byText(screen.getWindow().getDecorView(), "O1003") == null, 5000));
        // The finished order is flagged deleted in the store rather than removed, since order
        // still finds it.
        assertTrue(order("O1003").getBoolean("deleted"));

        delete(screen, "O1004");
        assertTrue(AppRun.runUntil(() -> "订单进行中，不能删除".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // O1004 is still in progress, so deleting it is refused with a toast and its store entry
        // gets no deleted key at all.
        assertTrue(!order("O1004").has("deleted"));
    }
}
