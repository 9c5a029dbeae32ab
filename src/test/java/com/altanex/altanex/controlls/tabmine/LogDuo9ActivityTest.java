/*
 * Tests the my-lottery screen, LogDuo9Activity, and the coin screens reached from it, against a
 * fresh stub server with user 1001 logged in for each test. The cart tab loads the user's lottery
 * cart and totals it; the add button sends a quantity update that the server may refuse. The
 * records tab marks drawn lotteries, and the coin screen handles buying coins through billing and
 * redeeming codes. Cart cells repeat the same view ids, so the tests find views by walking the
 * view tree with collect and nth instead of using findViewById.
 */
package com.altanex.altanex.controlls.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.pay.DBCoinPayHistoryActivity;
import com.altanex.altanex.controlls.pay.PaymentCoinActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My lottery (G4): the cart with its total, as the mine tab opens it; coins bought from it (G6). */
@RunWith(RobolectricTestRunner.class)
public class LogDuo9ActivityTest {

    /**
     * Created fresh for each test, because the tests change lottery joined counts, the cart, the
     * coin log and balances in the store.
     */
    private ApiStubServer server;
    private StubStore store;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        store = server.getStore();
        AppRun.saveUser("1001", "3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Walks the tree depth first and adds each view before its children, so matches come in
     * on-screen tree order, with the first cart cell's views before the second's.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Returns the nth match in collect's order. It throws IndexOutOfBoundsException if fewer than
     * n + 1 views have that id.
     */
    private static View nth(Activity screen, int id, int n) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, found);
        return found.get(n);
    }

    private static String total(Activity screen) {
        return ((TextView) screen.findViewById(R.id.shoopingcart_bottom_price)).getText().toString();
    }

    private Activity myLottery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogDuo9Activity.class)
                .putExtras(BundleFactory.myRecordBundle(LogDuo9Activity.TabType.TabManifet));
        final Activity screen = Robolectric.buildActivity(LogDuo9Activity.class, intent).setup().visible().get();
        // A total of ¥3.0 is the sign that the cart has loaded; every test that uses this helper
        // starts from it.
        assertTrue(AppRun.runUntil(() -> total(screen).equals("金额¥3.0"), 10000));
        return screen;
    }

    @Test
    public void updatingTheCartChangesTheTotalAndTooManySharesAreRefused() throws Exception {
        // Raises lottery 1's joined count before the screen opens, so that only a few shares are
        // left to buy.
        store.findById(store.lotteries, "1").put("joined", 97);
        final Activity screen = myLottery();
        nth(screen, R.id.scart_cell_btn_add, 0).performClick();
        // One more share adds ¥1.0, taking the total from ¥3.0 to ¥4.0, and the first cart entry's
        // quantity in the store is now 3.
        assertTrue(AppRun.runUntil(() -> total(screen).equals("金额¥4.0"), 10000));
        JSONObject entry = store.duobaoCart.get(0);
        assertEquals(3, entry.getInt("quantity"));

        nth(screen, R.id.scart_cell_btn_add, 0).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        // The second add is refused with a message that at most 3 shares can still be taken. The
        // quantity stays at 3 and the total at ¥4.0, so a refusal changes neither the screen nor
        // the store.
        assertEquals("剩余份数不足，最多还能参与3份", ShadowToast.getTextOfLatestToast());
        assertEquals(3, entry.getInt("quantity"));
        assertEquals("金额¥4.0", total(screen));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aDrawnLotteryInTheRecordsShowsItsResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogDuo9Activity.class)
                .putExtras(BundleFactory.myRecordBundle(LogDuo9Activity.TabType.TabRecord));
        final Activity screen = Robolectric.buildActivity(LogDuo9Activity.class, intent).setup().visible().get();
        List<View> titles = new ArrayList<>();
        // The list is rebuilt asynchronously, so each poll clears the titles and collects them
        // again until exactly two rows are present.
        assertTrue(AppRun.runUntil(() -> {
            titles.clear();
            collect(screen.getWindow().getDecorView(), R.id.logcell_title, titles);
            return titles.size() == 2;
        }, 10000));
        assertEquals("一元夺宝：拉菲传奇", ((TextView) titles.get(1)).getText().toString());
        // Only the second record, a drawn lottery, shows its lottery result layout; the first
        // keeps it hidden.
        assertEquals(View.VISIBLE, nth(screen, R.id.logcell_duobaolayout_root, 1).getVisibility());
        assertEquals(View.GONE, nth(screen, R.id.logcell_duobaolayout_root, 0).getVisibility());
    }

    @Test
    public void buyingCoinsGoesThroughBillingAndStaysUnpaid() throws Exception {
        Activity screen = myLottery();
        screen.findViewById(R.id.actionbar_right_textView).performClick();
        final Activity coins = AppRun.followStartedActivity(screen);
        assertTrue(coins instanceof PaymentCoinActivity);
        // The coin screen loads the balance from the server; 30 is user 1001's balance before any
        // purchase.
        assertTrue(AppRun.runUntil(() -> ((TextView) coins.findViewById(R.id.dbcoin_num)).getText().toString()
                .equals("Coins number: 30"), 10000));

        coins.findViewById(R.id.dbcoin_num_50).performClick();
        coins.findViewById(R.id.pay_confirm).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        JSONObject purchase = store.coinLog.get(store.coinLog.size() - 1);
        assertEquals("50", purchase.getString("price"));
        // The purchase is logged with price 50 but marked unpaid, and the balance stays at 30,
        // because billing never confirms payment.
        assertEquals("未支付", purchase.getString("pay"));
        assertEquals("30", store.findUser("1001").getString("coin"));

        coins.findViewById(R.id.dbcoin_record).performClick();
        final Activity history = AppRun.followStartedActivity(coins);
        assertTrue(history instanceof DBCoinPayHistoryActivity);
        // The history's cell is null until the list has rows, so the null check has to come before
        // reading its text.
        assertTrue(AppRun.runUntil(() -> ((TextView) history.findViewById(R.id.coincell_rmb)) != null
                && ((TextView) history.findViewById(R.id.coincell_rmb)).getText().toString().equals("50"), 10000));
    }

    @Test
    public void aCoinCodeAddsItsCoinsOnceAndAnUnknownCodeIsRefused() throws Exception {
        // Opened with no extras, unlike the other tests, to check that redeeming works without the
        // lottery screen before it.
        final Activity coins = Robolectric.buildActivity(PaymentCoinActivity.class).setup().visible().get();
        final TextView number = (TextView) coins.findViewById(R.id.dbcoin_num);
        assertTrue(AppRun.runUntil(() -> number.getText().toString().equals("Coins number: 30"), 10000));
        EditText code = (EditText) coins.findViewById(R.id.dbcoin_duihuan_edit);
        code.setText("NOPE1");
        coins.findViewById(R.id.dbcoin_duihuan_button).performClick();
        // An unknown code gives a failure toast and adds nothing.
        assertTrue(AppRun.runUntil(() -> "兑换失败:兑换码无效".equals(ShadowToast.getTextOfLatestToast()), 10000));

        code.setText("WINE2026");
        coins.findViewById(R.id.dbcoin_duihuan_button).performClick();
        // A valid code adds 20 coins, taking the balance from 30 to 50. Tapping again with the
        // same code is refused as already used.
        assertTrue(AppRun.runUntil(() -> number.getText().toString().equals("Coins number: 50"), 10000));
        coins.findViewById(R.id.dbcoin_duihuan_button).performClick();
        assertTrue(AppRun.runUntil(() -> "兑换失败:兑换码已使用".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // getInt reads the stored coin value as a number, and it is still 50, so the refused
        // second redeem added nothing.
        assertEquals(50, store.findUser("1001").getInt("coin"));
    }
}
