/*
 * Opens the main screen signed in as 1001, taps the auction section and checks the auction list.
 * It expects au1, au2 and au3 in that order, each with its title, time-state text and flag. It
 * then checks that tapping the first cell starts the detail with that auction in the intent. Grid
 * items are read from the adapter and filtered down to PaimaiWineModel instances, and cells are
 * found by the identity of the item.
 */
package com.altanex.altanex.controlls.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Auction list (E1), opened from the home tab's auction section. */
@RunWith(RobolectricTestRunner.class)
public class PaimaiListActivityTest {

    /**
     * Shared by the whole class and stopped once after it.
     */
    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void homeTabAuctionSectionListsRunningComingAndEndedAuctions() throws Exception {
        PaimaiDetailActivityTest.signIn("1001");
        final Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        // The section view exists only once the home tab has loaded, so the test waits for it
        // before clicking.
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.auction_layout) != null, 10000));
        main.findViewById(R.id.auction_layout).performClick();
        Activity list = AppRun.followStartedActivity(main);
        assertTrue(list instanceof PaimaiListActivity);

        final AdapterView<?> grid = (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) list
                .findViewById(R.id.pulltorefresh_gridview)).getRefreshableView();
        // Waits for the first load to arrive with the three auctions.
        assertTrue(AppRun.runUntil(() -> auctions(grid).size() == 3, 10000));
        List<PaimaiWineModel> shown = auctions(grid);
        String[] ids = {"au1", "au2", "au3"};
        // au1 (flag "1") and au3 (flag "2") end with the same word, while au2 (flag "0") ends with
        // another. Only the end of the text is compared.
        String[] states = {"结束", "开始", "结束"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], shown.get(i).id);
            int position = positionOf(grid, shown.get(i));
            View cell = grid.getAdapter().getView(position, null, grid);
            assertEquals(shown.get(i).title, ((TextView) cell.findViewById(R.id.paimai_wine_subtitle)).getText().toString());
            assertTrue(((TextView) cell.findViewById(R.id.paimai_time_state)).getText().toString().endsWith(states[i]));
        }
        // au1, au2 and au3 carry flags "1", "0" and "2", which by the test's name are the running,
        // coming and ended states.
        assertEquals("1", shown.get(0).flag);
        assertEquals("0", shown.get(1).flag);
        assertEquals("2", shown.get(2).flag);

        // The click position comes from the adapter rather than a fixed index, because the adapter
        // can hold items that are not auctions.
        grid.performItemClick(null, positionOf(grid, shown.get(0)), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PaimaiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked auction travels to the detail as a serializable extra under this key.
        assertEquals("au1", ((PaimaiWineModel) detail.getSerializableExtra("pai9.paimai.wine.model")).id);
    }

    /**
     * Returns an empty list while the adapter is not set, so the wait above can poll before the
     * first load.
     */
    private static List<PaimaiWineModel> auctions(AdapterView<?> grid) {
        List<PaimaiWineModel> auctions = new ArrayList<PaimaiWineModel>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof PaimaiWineModel) {
                auctions.add((PaimaiWineModel) grid.getAdapter().getItem(i));
            }
        }
        return auctions;
    }

    /**
     * Matches by identity against the objects getItem returns, and returns -1 when the item is not
     * found.
     */
    private static int positionOf(AdapterView<?> grid, Object item) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
