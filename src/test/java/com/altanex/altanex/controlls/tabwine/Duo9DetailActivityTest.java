/*
 * Runs the lottery list, a lottery's detail and its draw calculation against a stub API server
 * restarted around every test, with user 1001 saved each time. detailOf opens the list, waits for
 * the grid to fill, clicks the lottery with the given title and follows the detail it starts. The
 * tests then enter share counts and press the cart and buy buttons. They compare the resulting
 * toasts, the started activities and the server's stored orders, cart and lotteries.
 */
package com.altanex.altanex.controlls.tabwine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.DuobaoCalcActivity;
import com.altanex.altanex.controlls.pay.PaymentDuo9Activity;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.apistub.ApiStubServer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lottery list (G1), a lottery's detail with cart and buy (G2) and its draw calculation (G3). */
@RunWith(RobolectricTestRunner.class)
public class Duo9DetailActivityTest {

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

    static View find(View view, String text) {
        // Unlike the mine-tab finders, this one ignores visibility, so hidden text views match
        // too; the first exact match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The list as the home tab's lottery section opens it; a tap on a lottery opens its detail. */
    private Activity detailOf(String title) throws Exception {
        final Activity list = Robolectric.buildActivity(Duo9ListActivity.class).setup().visible().get();
        final AdapterView<?> grid = (AdapterView<?>) ((PullToRefreshBase<?>) list.findViewById(R.id.pulltorefresh_gridview))
                .getRefreshableView();
        // The grid must hold more than three items before titles are compared, so a list that is
        // still loading is not searched.
        assertTrue(AppRun.runUntil(() -> grid.getCount() > 3, 10000));
        for (int position = 0; position < grid.getCount(); position++) {
            Object item = grid.getItemAtPosition(position);
            // Items that are not Duo9Model are skipped, and every item whose title matches is
            // clicked.
            if (item instanceof Duo9Model && ((Duo9Model) item).title.equals(title)) {
                grid.performItemClick(null, position, 0);
            }
        }
        Activity detail = AppRun.followStartedActivity(list);
        assertTrue(detail instanceof Duo9DetailActivity);
        return detail;
    }

    @Test
    public void theListShowsEachLotteryWithTheSharesThatRemain() throws Exception {
        final Activity list = Robolectric.buildActivity(Duo9ListActivity.class).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> find(list, "一元夺宝：云雾之湾长相思") != null, 10000));
        View cell = find(list, "一元夺宝：云雾之湾长相思");
        // Climbs from the title to its grid cell, so the counts are read from the same lottery: 2
        // needed out of 20.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        assertEquals("2", ((TextView) cell.findViewById(R.id.duobao_playing_need)).getText().toString());
        assertEquals("20", ((TextView) cell.findViewById(R.id.duobao_playing_total)).getText().toString());
        assertTrue(find(list, "一元夺宝：奔富407") != null);
    }

    @Test
    public void buyingSharesPlacesAnOrderAndOpensItsPayment() throws Exception {
        final Activity detail = detailOf("一元夺宝：云雾之湾长相思");
        assertTrue(find(detail, "People needed: 2") != null);
        ((EditText) detail.findViewById(R.id.edit_content)).setText("2");
        detail.findViewById(R.id.dbdetail_shopping_start).performClick();

        // Waiting with peekNextStartedActivity leaves the intent in place for
        // followStartedActivity to take.
        assertTrue(AppRun.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        Activity pay = AppRun.followStartedActivity(detail);
        assertTrue(pay instanceof PaymentDuo9Activity);
        // The newest order is the last one in the store. It must be unpaid, and its lottery map
        // must hold 2 shares under key 2.
        JSONObject order = server.getStore().orders.get(server.getStore().orders.size() - 1);
        assertEquals("paying", order.getString("status"));
        assertEquals(2, order.getJSONObject("lottery").getInt("2"));
    }

    @Test
    public void moreSharesThanRemainAreRefused() throws Exception {
        Activity detail = detailOf("一元夺宝：云雾之湾长相思");
        ((EditText) detail.findViewById(R.id.edit_content)).setText("3");
        detail.findViewById(R.id.tmdetail_shopping_add).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        // Asking for 3 shares with 2 left is refused both on adding to the cart and on buying,
        // each with its own toast, and no activity is started.
        assertEquals("剩余份数不足，最多还能参与2份", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.dbdetail_shopping_start).performClick();
        assertEquals("数量只能小于2份", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        ((EditText) detail.findViewById(R.id.edit_content)).setText("1");
        detail.findViewById(R.id.tmdetail_shopping_add).performClick();
        // A count within the limit is accepted, and the store's cart entry at index 1 must reach
        // quantity 2.
        assertTrue(AppRun.runUntil(() -> server.getStore().duobaoCart.get(1).getInt("quantity") == 2, 10000));
    }

    @Test
    public void theBuyBarGoesAwayWhenTheOpenLotteryIsDrawn() throws Exception {
        final Activity detail = detailOf("一元夺宝：云雾之湾长相思");
        final View bar = detail.findViewById(R.id.duobaodetail_bottom_layout_root_view2);
        assertTrue(AppRun.runUntil(() -> bar.getVisibility() == View.VISIBLE, 10000));
        // Lottery 2 is set to 20 joined, the total the list shows for it, while its detail stays
        // open. The test expects the screen to switch to the drawn section and hide the buy bar
        // without being reopened.
        server.getStore().findById(server.getStore().lotteries, "2").put("joined", 20);
        assertTrue(AppRun.runUntil(() -> detail.findViewById(R.id.dbdetail_ykj_root).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aDrawnLotteryShowsHowItsWinningNumberCameAbout() throws Exception {
        Activity detail = detailOf("一元夺宝：拉菲传奇");
        // 拉菲传奇 is a drawn lottery, so its detail offers the calculation button used here.
        detail.findViewById(R.id.dbdetail_ykj_calc).performClick();
        final Activity calc = AppRun.followStartedActivity(detail);
        assertTrue(calc instanceof DuobaoCalcActivity);
        assertTrue(AppRun.runUntil(() -> findHeader(calc.getWindow().getDecorView()) != null, 10000));
        String text = findHeader(calc.getWindow().getDecorView());
        // The (?s) flag lets . cross line breaks, so the whole header is replaced by the digits
        // after 数值A. If that label is absent the text is left unchanged and parseLong throws.
        long a = Long.parseLong(text.replaceAll("(?s).*数值A: (\\d+).*", "$1"));
        assertTrue(text.contains("数值B: 12345 (第20261130-042期)"));
        // The winning number is (A + 12345) mod 5 plus 10000001. For example, A = 7 gives 12352
        // mod 5 = 2, so the number is 10000003.
        assertTrue(text.contains("幸运号码: " + ((a + 12345) % 5 + 10000001)));
    }

    private static String findHeader(View view) {
        // Returns the first text containing 数值A in depth-first order, regardless of visibility, or
        // null if there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("数值A")) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = findHeader(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
