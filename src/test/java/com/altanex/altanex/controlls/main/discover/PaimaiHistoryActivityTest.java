/*
 * Checks that the bid record link on the auction detail opens the bid history, listing every bid
 * of au1 newest first. The test first places a bid for user 1001 directly on the server, then
 * signs in as 1002 and opens the detail. The history should therefore show three bids, with the
 * new one leading and the other two outbid.
 */
package com.altanex.altanex.controlls.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bid history (E3), opened from the auction detail. */
@RunWith(RobolectricTestRunner.class)
public class PaimaiHistoryActivityTest {

    /**
     * Started once for the whole class, so the bid placed by the test stays in the store until the
     * class ends.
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
    public void detailsBidRecordOpensAllBidsNewestFirst() throws Exception {
        JSONObject params = new JSONObject().put("aid", "au1").put("userId", "1001").put("userType", "3");
        // Raises au1 from 5200 to 5400 as user 1001, which makes three bids in total.
        assertEquals("1", server.answer("advance", params, null).getString("state"));
        PaimaiDetailActivityTest.signIn("1002");
        PaimaiWineModel model = new PaimaiWineModel();
        model.id = "au1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaimaiDetailActivity.class)
                .putExtras(BundleFactory.paimaiWineBundle(model));
        Activity detail = Robolectric.buildActivity(PaimaiDetailActivity.class, intent).setup().visible().get();
        detail.findViewById(R.id.pmdetail_price_recordall).performClick();
        // The history screen is reached through the intent the detail started, rather than being
        // built directly.
        Activity history = AppRun.followStartedActivity(detail);
        assertTrue(history instanceof PaimaiHistoryActivity);

        final ListView list = (ListView) ((PullToRefreshAdapterViewBase<?>) history
                .findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The adapter count includes the list's header and footer views, so they are subtracted to
        // count only bid rows.
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 3, 10000));
        // The expected state, bidder and price for each row, newest bid first.
        String[][] rows = {{"领先", "林小酒", "5400"}, {"出局", "QQ酒友", "5200"}, {"出局", "陈侍酒师", "5000"}};
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < rows.length; i++) {
            // Row positions are shifted by the header count because the adapter's positions
            // include the list's header views.
            View row = adapter.getView(list.getHeaderViewsCount() + i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.paimaihistory_state)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.paimaihistory_user)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.paimaihistory_price)).getText().toString());
        }
    }
}
