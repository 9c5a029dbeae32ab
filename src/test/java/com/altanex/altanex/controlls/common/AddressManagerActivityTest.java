/*
 * Robolectric tests that drive the address manager against the ApiStubServer for user 1001,
 * checking both the rows on screen and the server store. Each test starts the server and saves the
 * user, then calls manager() to open the screen in system mode and wait for the expected row
 * count. The tests then click through the edit screen and confirm each change in the rows and in
 * the store's address records. Row counting walks the live view tree, and store reads keep only
 * user 1001's addresses, in store order. The controller is kept in a field so teardown can shut
 * the screen down before stopping the server.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.pay.TemaiPayActivity;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
import com.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Addresses (F8) from the mine tab's address row: list, add with the wheel, default (the order uses it), modify, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AddressManagerActivityTest {

    private ApiStubServer server;
    /**
     * Set only by manager(); teardown dereferences it, so every test must open the screen through
     * manager() first.
     */
    private ActivityController<AddressManagerActivity> shown;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        AppRun.saveUser("1001", "3");
    }

    @After
    public void stopServer() {
        shown.pause().stop().destroy(); // its receiver would take the next test's broadcasts
        server.stop();
    }

    /**
     * Depth-first walk that collects every view whose own visibility is VISIBLE and whose id
     * matches, in layout order; a parent's visibility is not checked. A matching view that is not
     * a TextView makes the cast throw ClassCastException.
     */
    static List<TextView> visible(View view, int id, List<TextView> found) {
        if (view.getVisibility() == View.VISIBLE && view.getId() == id) {
            found.add((TextView) view);
        }
        // The instanceof check sits in the loop condition, so a leaf view never enters the loop
        // and recursion stops there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visible(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /**
     * Counts the visible addrdetail views under the decor view; the tests use that number as the
     * number of address rows shown.
     */
    static List<TextView> rows(Activity screen) {
        return visible(screen.getWindow().getDecorView(), R.id.addrdetail, new ArrayList<TextView>());
    }

    /**
     * Runs setup() and visible() so the list is laid out and its rows exist in the view tree. It
     * then polls for up to 5000 ms until exactly count rows show, failing the assertion otherwise.
     */
    private Activity manager(int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)
                .putExtras(BundleFactory.addressManagerBundle(AddressManagerActivity.AddressManagerType.AddressSystem));
        shown = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().visible();
        final Activity screen = shown.get();
        assertTrue(AppRun.runUntil(() -> rows(screen).size() == count, 5000));
        return screen;
    }

    /**
     * optString gives "" for a missing userId, so records without one are skipped; the list keeps
     * store order, so index 2 is the user's third address.
     */
    private List<JSONObject> addresses() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject address : server.getStore().addresses) {
            if (address.optString("userId").equals("1001")) {
                list.add(address);
            }
        }
        return list;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressPickedOnTheWheelIsAddedAndAShortPhoneIsStopped() throws Exception {
        // The user starts with two addresses in the store.
        final Activity screen = manager(2);
        screen.findViewById(R.id.addresslist_add).performClick();
        Activity edit = AppRun.followStartedActivity(screen);
        edit.findViewById(R.id.payaddress_area).performClick();
        // Clicking the area field opens the wheel as a popup, which the application shadow exposes
        // as its latest popup window.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) wheel.getContentView().findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) wheel.getContentView().findViewById(R.id.id_district)).setCurrentItem(1);
        // Confirming writes the chosen province, city and district into the area field, joined by
        // commas.
        wheel.getContentView().findViewById(R.id.address_okay).performClick();
        assertEquals("浙江省,杭州市,西湖区", ((TextView) edit.findViewById(R.id.payaddress_area)).getText().toString());
        type(edit, R.id.payaddress_name, "林小酒");
        // This number has ten digits, so saving is refused with the toast below and the edit
        // screen stays open for a second attempt.
        type(edit, R.id.payaddress_phone, "1380000000");
        type(edit, R.id.payaddress_detail, "文一路7号");
        edit.findViewById(R.id.actionbar_right_textView).performClick();
        assertEquals("电话号码必需为11位", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.payaddress_phone, "13800000009");
        edit.findViewById(R.id.actionbar_right_textView).performClick();
        // The screen finishes as soon as the valid form is saved; the new row only shows once the
        // list reloads, hence the poll.
        assertTrue(edit.isFinishing());
        assertTrue(AppRun.runUntil(() -> rows(screen).size() == 3, 10000));
        // The new address is the third in store order, and its flag is "0", so adding does not
        // make it the default.
        JSONObject added = addresses().get(2);
        assertEquals("浙江省 杭州市 西湖区 文一路7号 13800000009 0", added.getString("addr_p") + " " + added.getString("addr_c") + " "
                + added.getString("addr_d") + " " + added.getString("address") + " " + added.getString("mp") + " " + added.getString("flag"));
    }

    @Test
    public void aTappedRowBecomesTheDefaultThenIsModifiedAndTheOtherDeleted() throws Exception {
        final Activity screen = manager(2);
        // The second visible row, i.e. the second address.
        TextView second = rows(screen).get(1);
        View cell = second;
        // Climbs from the detail text to the direct child of the ListView, because
        // performItemClick needs the row view itself and its adapter position.
        while (!(cell.getParent() instanceof ListView)) {
            cell = (View) cell.getParent();
        }
        ListView list = (ListView) cell.getParent();
        list.performItemClick(cell, list.getPositionForView(cell), 0);
        // Tapping the row sets the second address's flag to "1" and clears the first one's to "0".
        assertTrue(AppRun.runUntil(() -> "1".equals(addresses().get(1).optString("flag")), 5000));
        assertEquals("0", addresses().get(0).getString("flag"));
        // Opens the pay screen for order O1001 to check that it shows the new default address,
        // joined without separators.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), TemaiPayActivity.class)
                .putExtras(BundleFactory.payOrderEditBundle("O1001", true));
        final Activity pay = Robolectric.buildActivity(TemaiPayActivity.class, order).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> "浙江省杭州市西湖区文三路99号".equals(((TextView) pay.findViewById(R.id.pay_address)).getText().toString()), 10000));

        // The action bar's right text switches the list into edit mode, where edit and delete
        // views become visible on each row.
        screen.findViewById(R.id.actionbar_right_textView).performClick();
        // Index 1 is the edit view of the second row, the new default.
        visible(screen.getWindow().getDecorView(), R.id.edit, new ArrayList<TextView>()).get(1).performClick();
        Activity edit = AppRun.followStartedActivity(screen);
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.payaddress_area)).getText().toString());
        type(edit, R.id.payaddress_detail, "文三路100号");
        edit.findViewById(R.id.actionbar_right_textView).performClick();
        assertTrue(AppRun.runUntil(() -> "文三路100号".equals(addresses().get(1).optString("address")), 5000));

        // Waits for the reloaded list to show both rows again before switching to edit mode a
        // second time.
        assertTrue(AppRun.runUntil(() -> rows(screen).size() == 2, 5000));
        screen.findViewById(R.id.actionbar_right_textView).performClick();
        // Index 0 deletes the first address, the one left unmodified, so only the modified one
        // should remain.
        visible(screen.getWindow().getDecorView(), R.id.delete, new ArrayList<TextView>()).get(0).performClick();
        assertTrue(AppRun.runUntil(() -> rows(screen).size() == 1, 5000));
        assertEquals(1, addresses().size());
        assertEquals("文三路100号", addresses().get(0).getString("address"));
    }
}
