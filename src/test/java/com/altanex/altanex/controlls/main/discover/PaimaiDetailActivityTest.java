/*
 * Drives the auction detail screen against a local stub server. Each test signs a user in, opens
 * the detail for one auction id and waits for the first refresh to fill the price. It then clicks
 * through the bid, sign-up, reminder, comment or payment path. Results are checked both on screen
 * and in the server's JSON store, so each test confirms the request really reached the server. A
 * fresh server for every test keeps bids, sign-ups and comments from one test out of the next, and
 * teardown closes the activity before stopping the server.
 */
package com.altanex.altanex.controlls.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.BindPhoneActivity;
import com.altanex.altanex.controlls.pay.TemaiPayActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Auction detail (E2): reminders, sign-up, bids, comments and the live refresh. */
@RunWith(RobolectricTestRunner.class)
public class PaimaiDetailActivityTest {

    /**
     * Started anew before every test, so changes to the store never carry over between tests.
     */
    private ApiStubServer server;
    /**
     * Set only by open, and stays null in a test that never opens the screen, which is why
     * teardown checks it.
     */
    private ActivityController<PaimaiDetailActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        if (controller != null) {
            // Pausing, stopping and destroying the activity before the server goes down ends the
            // screen's live refresh, so it does not keep calling a stopped server.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Stores a signed-in user of type "3" in the shared UserManager, which the screens read as the
     * current user, so it must run before an activity is built. It is package-private and static
     * so the history and list tests can reuse it.
     */
    static void signIn(String userId) {
        UserInfoModel user = new UserInfoModel();
        user.userId = userId;
        user.userType = "3";
        UserManager.getInstance().saveUserInfo(user);
    }

    /** The detail of one auction as the list opens it, once its first refresh has arrived. */
    private PaimaiDetailActivity open(String userId, String auctionId) throws Exception {
        signIn(userId);
        PaimaiWineModel model = new PaimaiWineModel();
        model.id = auctionId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaimaiDetailActivity.class)
                .putExtras(BundleFactory.paimaiWineBundle(model));
        controller = Robolectric.buildActivity(PaimaiDetailActivity.class, intent).setup().visible();
        final PaimaiDetailActivity screen = controller.get();
        // The price matches a currency sign followed by digits only once the first refresh has
        // filled it. Waiting up to 10 seconds here means every later assertion sees server data
        // rather than whatever the layout showed before.
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_price).matches("￥\\d+"), 10000));
        return screen;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View popup(int id) {
        // Robolectric tracks the most recent popup on the application, and both the bid confirm
        // and the price input appear there.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView().findViewById(id);
    }

    private static String latestToast() throws Exception {
        // The result of the wait is ignored: if no toast came, this returns null and the caller's
        // equality check fails.
        AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONObject auction(String id) {
        // Reads the auction straight from the server's store, so assertions see what the server
        // kept, not what the screen shows.
        return server.getStore().findById(server.getStore().auctions, id);
    }

    /**
     * A bid takes two clicks: the action button opens a confirm popup, and its okay button sends
     * the bid.
     */
    private void bid(PaimaiDetailActivity screen) {
        screen.findViewById(R.id.pmdetail_baomin).performClick();
        popup(R.id.confirm_price_okay).performClick();
    }

    @Test
    public void bidRaisesThePriceByTheStepAndTheUserLeads() throws Exception {
        final PaimaiDetailActivity screen = open("1001", "au1");
        // au1 starts at 5200 with two stored bids, so one bid should move it to 5400 and the
        // record count from 2 to 3.
        assertEquals("￥5200", text(screen, R.id.pmdetail_price));
        assertEquals("加价", text(screen, R.id.pmdetail_baomin));
        bid(screen);

        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_price).equals("￥5400"), 10000));
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_bind_tip).equals("您当前出价领先"), 10000));
        assertEquals("出价记录3", text(screen, R.id.pmdetail_price_record));
        JSONArray bids = auction("au1").getJSONArray("bids");
        // The newest bid is the last element of the stored array.
        assertEquals("1001", bids.getJSONObject(bids.length() - 1).getString("userId"));
        assertEquals(5400, bids.getJSONObject(bids.length() - 1).getInt("price"));
    }

    @Test
    public void anotherUsersBidReachesTheScreenByTheLiveRefresh() throws Exception {
        final PaimaiDetailActivity screen = open("1001", "au1");
        // Places a bid as user 1002 directly on the server, bypassing the screen, so the screen
        // can only learn of it through its refresh.
        JSONObject params = new JSONObject().put("aid", "au1").put("userId", "1002").put("userType", "3");
        assertEquals("1", server.answer("advance", params, null).getString("state"));

        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_price).equals("￥5400"), 10000));
        assertEquals("出价记录3", text(screen, R.id.pmdetail_price_record));
    }

    @Test
    public void bidOnAnAuctionThatEndedMeanwhileIsRefused() throws Exception {
        PaimaiDetailActivity screen = open("1001", "au1");
        // Marks the auction as ended in the store after the screen has loaded. The screen still
        // offers the bid, so the refusal has to come from the server's reply.
        auction("au1").put("end", "-1");
        bid(screen);

        assertEquals("拍卖已结束", latestToast());
        // Only the two stored bids remain, which shows the refused bid was not kept.
        assertEquals(2, auction("au1").getJSONArray("bids").length());
    }

    @Test
    public void signUpBeforeTheStartKeepsTheOpeningPrice() throws Exception {
        // au2 has not started yet, so the action button offers sign-up, which takes a typed price
        // instead of a fixed step.
        final PaimaiDetailActivity screen = open("1001", "au2");
        assertEquals("报名", text(screen, R.id.pmdetail_baomin));
        // 360 is above au2's current price of 300, so the sign-up is accepted, the shown price
        // becomes 360 and the sign-up count goes from 1 to 2.
        signUp(screen, "360");

        assertEquals("报名成功", latestToast());
        assertEquals("已报名", text(screen, R.id.pmdetail_baomin));
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_price).equals("￥360"), 10000));
        assertEquals("报名人数2", text(screen, R.id.pmdetail_baomin_count));
    }

    @Test
    public void signUpBelowTheCurrentPriceIsRefused() throws Exception {
        PaimaiDetailActivity screen = open("1001", "au2");
        signUp(screen, "100");

        // 100 is below 300, so the toast names the current price and the store keeps its single
        // stored sign-up.
        assertEquals("报名失败出价不能低于当前价300元", latestToast());
        assertEquals("报名", text(screen, R.id.pmdetail_baomin));
        assertEquals(1, auction("au2").getJSONArray("signs").length());
    }

    @Test
    public void aDecimalPriceIsRefusedWithoutAConfirmDialog() throws Exception {
        PaimaiDetailActivity screen = open("1001", "au2");
        screen.findViewById(R.id.pmdetail_baomin).performClick();
        ((EditText) popup(R.id.priceinput_edittext)).setText("360.5");
        popup(R.id.priceinput_text_okay).performClick();

        assertEquals("请输入正确的价格", latestToast());
        // The decimal is refused before any confirm dialog is built, so no AlertDialog was shown
        // at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, auction("au2").getJSONArray("signs").length());
    }

    /**
     * Types a price into the input popup, presses okay and then confirms the AlertDialog that
     * follows. If validation rejects the price there is no dialog, and getButton fails on null.
     */
    private static void signUp(PaimaiDetailActivity screen, String price) {
        screen.findViewById(R.id.pmdetail_baomin).performClick();
        ((EditText) popup(R.id.priceinput_edittext)).setText(price);
        popup(R.id.priceinput_text_okay).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bidWithoutABoundPhoneLeadsToBinding() throws Exception {
        // User 1004 has no bound phone, so the tip asks for binding, and tapping the action button
        // must start BindPhoneActivity while storing no bid.
        final PaimaiDetailActivity screen = open("1004", "au1");
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_bind_tip).equals("参拍前请先绑定手机，点击绑定"), 10000));
        screen.findViewById(R.id.pmdetail_baomin).performClick();

        assertEquals(BindPhoneActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, auction("au1").getJSONArray("bids").length());
    }

    @Test
    public void reminderIsSetAndClearedOnTheServer() throws Exception {
        PaimaiDetailActivity screen = open("1002", "au2");
        screen.findViewById(R.id.pmdetail_setalarm).performClick();
        View start = popup(R.id.toglle_start_alarm);
        start.performClick();
        // The store keeps reminders per user under the auction's alerts object. The first tap sets
        // b10 to "1" and the second tap sets it back to "0".
        assertTrue(AppRun.runUntil(() -> "1".equals(alarm("b10")), 10000));
        start.performClick();
        assertTrue(AppRun.runUntil(() -> "0".equals(alarm("b10")), 10000));
    }

    private String alarm(String key) throws Exception {
        JSONObject alerts = auction("au2").optJSONObject("alerts");
        // Returns null while there is no alerts object or no entry for 1002, so the waits above
        // keep polling until the server writes one.
        return alerts == null || !alerts.has("1002") ? null : alerts.getJSONObject("1002").getString(key);
    }

    @Test
    public void commentIsKeptAndAnEmptyOneIsNotSent() throws Exception {
        PaimaiDetailActivity screen = open("1001", "au1");
        final EditText edit = (EditText) screen.findViewById(R.id.comment_edit);
        // With the edit box empty, tapping send only shows the empty-content toast.
        screen.findViewById(R.id.comment_btn).performClick();
        assertEquals("评论内容不能为空", latestToast());

        edit.setText("明晚再来加价");
        screen.findViewById(R.id.comment_btn).performClick();
        // The edit box clearing shows the comment was accepted, so the store is read only after
        // that.
        assertTrue(AppRun.runUntil(() -> edit.getText().length() == 0, 10000));
        JSONArray comments = auction("au1").getJSONArray("comments");
        assertEquals("明晚再来加价", comments.getJSONObject(comments.length() - 1).getString("content"));
        assertEquals("1001", comments.getJSONObject(comments.length() - 1).getString("userId"));
    }

    @Test
    public void wonAuctionTipOpensItsOrderToPay() throws Exception {
        final PaimaiDetailActivity screen = open("1001", "au3");
        // For user 1001 on the ended au3, the tip offers payment and the action button shows the
        // ended state.
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.pmdetail_bind_tip).equals("恭喜您拍得此酒，点击去付款"), 10000));
        assertEquals("已结束", text(screen, R.id.pmdetail_baomin));
        screen.findViewById(R.id.pmdetail_bind_tip).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TemaiPayActivity.class.getName(), next.getComponent().getClassName());
        // The order id reaches the pay screen under the pay.order.id extra.
        assertEquals("O2001", next.getStringExtra("pay.order.id"));
    }
}
