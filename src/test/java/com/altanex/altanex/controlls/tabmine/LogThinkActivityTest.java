/*
 * Drives the history screen reached from the mine tab end to end against a local stub API server,
 * checking both what the screen shows and what the stub's store records afterwards. One server is
 * started before the class's tests and stopped after them, so its store is shared and edits made
 * by one test remain visible to the other. The static find helpers walk the live view tree to
 * locate rows by id or text, and openFromMineTab and deleteByLongPress script the navigation and
 * the context menu that the tests rely on.
 */
package com.altanex.altanex.controlls.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The h1200dp qualifier gives a tall screen, so the ListView creates more rows as child views, and
 * find can only reach rows that exist as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LogThinkActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The visible views under root that have the id, or the text, in screen order. */
    static List<View> find(View root, int id, String text, List<View> found) {
        // A view that is not VISIBLE is skipped with all of its children, so anything under a
        // hidden ancestor is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Views without an id report -1, so callers pass 0 to match by text alone, or null text to
        // match by id alone, because equals(null) is always false.
        if (root.getId() == id || (root instanceof TextView && ((TextView) root).getText().toString().equals(text))) {
            found.add(root);
        }
        // The walk is depth-first and a parent is added before its children, which gives the
        // screen order that callers index into with get(0) and get(1).
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), id, text, found);
        }
        return found;
    }

    public static List<View> find(Activity screen, int id, String text) {
        return find(screen.getWindow().getDecorView(), id, text, new ArrayList<View>());
    }

    /** Opens the mine tab's entry as lin, once it shows. */
    public static Activity openFromMineTab(int entry) throws Exception {
        // The user is saved before the main activity is built, so the screen starts logged in with
        // this id and type.
        UserInfoModel user = new UserInfoModel();
        user.userId = "1001";
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        UserManager.getInstance().saveUserInfo(user);
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.myButton).performClick();
        // The entry button may start out hidden, so the test polls until it is visible before
        // clicking it.
        AppRun.runUntil(() -> main.findViewById(entry).getVisibility() == View.VISIBLE, 10000);
        main.findViewById(entry).performClick();
        return AppRun.followStartedActivity(main);
    }

    /** Long-presses the row holding the view and picks "删除" in the menu that opens. */
    static void deleteByLongPress(View inRow) {
        View row = inRow;
        // The climb stops at the direct child of the ListView, which is the row itself, so inRow
        // must have a ListView ancestor.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
        // Calling the list's long-click listener directly needs that listener to be set, and it
        // receives the same position and item id a real long press would pass.
        longClick.onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = (ListView) menu.findViewById(R.id.listview);
        // The first entry of the popup's inner list is the one clicked.
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    @Test
    public void historyListsRecognisedAndFailedWinesAndAFailedOneCanBeSpedUpAndDeleted() throws Exception {
        Activity history = openFromMineTab(R.id.minetab_grid_sibie);
        assertTrue(history instanceof LogThinkActivity);
        // Only the first text is polled for, and the other two are checked at once because they
        // arrive with the same load.
        assertTrue(AppRun.runUntil(() -> find(history, 0, "奔富407赤霞珠干红").size() == 1, 10000));
        assertEquals(1, find(history, 0, "云雾之湾长相思白葡萄酒").size());
        assertEquals(1, find(history, 0, "共识别2款酒").size());

        View failTab = find(history, 0, "暂末识别").get(0);
        // The matched text view is not clickable itself, so the test climbs to the nearest
        // clickable ancestor that acts as the tab.
        while (!failTab.isClickable()) {
            failTab = (View) failTab.getParent();
        }
        failTab.performClick();
        assertTrue(AppRun.runUntil(() -> find(history, R.id.record_fail_speed, null).size() == 2, 10000));
        assertEquals(1, find(history, 0, "没有找到这款酒").size());
        // The second speed-up button belongs to the failed record with pid 6002, whose state the
        // stub then sets to "0".
        find(history, R.id.record_fail_speed, null).get(1).performClick();
        assertTrue(AppRun.runUntil(() -> "0".equals(failRecord("6002").optString("state")), 10000));

        deleteByLongPress(find(history, 0, "没有找到这款酒").get(0));
        assertTrue(AppRun.runUntil(() -> find(history, 0, "没有找到这款酒").isEmpty(), 10000));
        // The deletion reaches the stub's store, and one speed-up button is left for the remaining
        // failed row.
        assertNull(failRecord("6002"));
        assertEquals(1, find(history, R.id.record_fail_speed, null).size());
    }

    @Test
    public void aFailedRecognitionCompletedWithANameShowsThatNameInTheHistory() throws Exception {
        Activity history = openFromMineTab(R.id.minetab_grid_sibie);
        View failTab = find(history, 0, "暂末识别").get(0);
        while (!failTab.isClickable()) {
            failTab = (View) failTab.getParent();
        }
        failTab.performClick();
        assertTrue(AppRun.runUntil(() -> !find(history, R.id.record_fail_write, null).isEmpty(), 10000));
        // The first write button opens the edit form for the record with pid 6001, and the name
        // typed there ends up as that record's msg.
        find(history, R.id.record_fail_write, null).get(0).performClick();
        Activity edit = AppRun.followStartedActivity(history);
        assertTrue(edit instanceof LogThinkfailActivity);
        ((TextView) edit.findViewById(R.id.fixinfo_name_cn)).setText("玛歌酒庄干红");
        edit.findViewById(R.id.actionbar_right_textView).performClick();
        assertTrue(AppRun.runUntil(edit::isFinishing, 10000));
        assertEquals("玛歌酒庄干红", failRecord("6001").optString("msg"));
    }

    /**
     * Scans the stub's failed records in order and returns the first one whose pid matches, or
     * null once the record has been deleted.
     */
    private static JSONObject failRecord(String pid) {
        for (JSONObject record : server.getStore().failRecords) {
            if (record.optString("pid").equals(pid)) {
                return record;
            }
        }
        return null;
    }
}
