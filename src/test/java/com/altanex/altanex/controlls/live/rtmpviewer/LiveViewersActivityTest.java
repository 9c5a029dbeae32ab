/*
 * Tests the viewer side of a live room opened from a push: reading and sending comments, praising,
 * being counted as a viewer, paying for gifts with coins, and the ended-room state. Each check
 * waits on the screen's text and then, where the screen reports to the server, on the stub store's
 * copy of the room read through room. Gift cells react only to touch events, so tapGift finds the
 * cell in the popup's RecyclerView and sends a down and up pair at its corner. Login and screen
 * cleanup are shared from LiveGroupActivityTest.
 */
package com.altanex.altanex.controlls.live.rtmpviewer;

import static com.altanex.altanex.controlls.live.LiveGroupActivityTest.openLivePush;
import static com.altanex.altanex.controlls.live.LiveGroupActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.live.LiveGroupActivityTest;
import com.altanex.altanex.controlls.pay.PaymentGiftActivity;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveViewersActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        LiveGroupActivityTest.logInAs("1001", "林小酒");
    }

    @After
    public void closePushed() {
        LiveGroupActivityTest.closeOpened();
    }

    private static JSONObject room(String id) {
        return server.getStore().findById(server.getStore().lives, id);
    }

    /** Taps the gift cell named name in the gift window as a finger would (the cells answer touches only). */
    private static void tapGift(View giftView, String name) throws Exception {
        // runUntil with a condition that is never true simply lets 400 ms pass.
        AppRun.runUntil(() -> false, 400); // a tap soon after another one near it is a double tap
        // Climbs from the name view up to the list that holds the gift cells.
        RecyclerView cells = (RecyclerView) giftView.findViewById(R.id.giftcell_name).getParent().getParent();
        while (!(cells instanceof RecyclerView)) {
            cells = (RecyclerView) cells.getParent();
        }
        // Only cells currently attached as children are searched, so a gift outside the laid-out
        // cells is not found and the method throws an AssertionError.
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.giftcell_name)).getText().toString())) {
                // One pixel inside the cell's top-left corner, in the list's coordinates, so the
                // touch lands on that cell.
                float x = cell.getLeft() + 1, y = cell.getTop() + 1;
                long t = SystemClock.uptimeMillis();
                cells.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 50 ms after the down at the same point, so it reads as a tap
                // rather than a long press.
                cells.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no gift " + name);
    }

    @Test
    public void aViewerSeesCommentsSendsOnePraisesAndIsCountedAmongTheViewers() throws Exception {
        Activity live = openLivePush("26", "501");
        View root = live.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> texts(root, R.id.comment_content).contains("林小酒 今晚喝什么?"), 10000));
        assertEquals("陈侍酒师", ((TextView) root.findViewById(R.id.usernick)).getText().toString());
        // Waits until the server's viewers array for room 501 contains 1001, which shows the
        // screen announced the viewer.
        assertTrue(AppRun.runUntil(() -> room("501").optJSONArray("viewers") != null
                && room("501").optJSONArray("viewers").toString().contains("1001"), 10000));

        EditText edit = (EditText) root.findViewById(R.id.liverecord_editcmt);
        edit.setText("这瓶单宁很柔和");
        // Sends through the editor action with IME_ACTION_SEND, as the keyboard's send key would;
        // the comment then appears prefixed with the sender's nickname.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppRun.runUntil(() -> texts(root, R.id.comment_content).contains("林小酒 这瓶单宁很柔和"), 10000));

        // The praise count is read before the click so the check holds for any starting value: a
        // stored 7 must become 8 both on screen and on the server.
        int before = room("501").optInt("praise");
        root.findViewById(R.id.liverecord_paries).performClick();
        assertTrue(AppRun.runUntil(() -> String.valueOf(before + 1).equals(
                ((TextView) root.findViewById(R.id.liverecord_paries)).getText().toString()), 10000));
        assertEquals(before + 1, room("501").optInt("praise"));
    }

    @Test
    public void aGiftTheCoinsDoNotCoverIsRefusedAndOneTheyCoverIsPaidWithThem() throws Exception {
        Activity live = openLivePush("26", "501");
        View root = live.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> !texts(root, R.id.comment_content).isEmpty(), 10000));
        root.findViewById(R.id.liverecord_gift).performClick();
        View gifts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView coins = (TextView) gifts.findViewById(R.id.gift_coin);
        // Waits for the popup to show a balance of 60 and all three gift cells.
        assertTrue(AppRun.runUntil(() -> "60".equals(coins.getText().toString())
                && texts(gifts, R.id.giftcell_name).size() == 3, 10000));

        tapGift(gifts, "橡木桶");
        gifts.findViewById(R.id.gift_send).performClick();
        // The first gift is refused with a toast, so the balance must stay at 60.
        assertTrue(AppRun.runUntil(() -> "点数不够，请前去充值!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("60", coins.getText().toString());

        tapGift(gifts, "红酒杯");
        gifts.findViewById(R.id.gift_send).performClick();
        // The second gift is accepted: 60 minus 50 leaves 10 on screen, and the room's stored
        // giftCoin must then be 50.
        assertTrue(AppRun.runUntil(() -> "10".equals(coins.getText().toString()), 10000));
        assertEquals(50, room("501").optInt("giftCoin"));

        gifts.findViewById(R.id.gift_pay).performClick();
        // The pay button only starts the payment activity; only its intent target is checked.
        assertEquals(PaymentGiftActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoomThatHasEndedShowsItsEndState() throws Exception {
        Activity live = openLivePush("26", "502");
        View root = live.getWindow().getDecorView();
        // Room 502 has ended, so the screen is expected to show the end message in its empty text
        // view.
        assertTrue(AppRun.runUntil(() -> texts(root, R.id.empty_textview).contains("主播直播已经结束"), 10000));
    }
}
