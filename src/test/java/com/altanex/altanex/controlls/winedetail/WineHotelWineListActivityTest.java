/*
 * Checks the winery's wine list opened from record 5001's detail. It waits until the list holds
 * one wine besides its headers and footers, clicks that wine and checks that a detail screen is
 * started for it. The detail's intent extras are copied over, so the list screen gets the same
 * loaded wine.
 */
package com.altanex.altanex.controlls.winedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B5: the winery's other wines, from the detail's winery row. */
@RunWith(RobolectricTestRunner.class)
public class WineHotelWineListActivityTest {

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
    public void theWineryListShowsItsOtherWineAndOpensItsDetail() throws Exception {
        WineDetailActivity detail = WineDetailActivityTest.open("5001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineHotelWineListActivity.class);
        intent.putExtras(detail.getIntent());
        final WineHotelWineListActivity screen = Robolectric.buildActivity(WineHotelWineListActivity.class, intent).setup().visible().get();
        final ListView wines = ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The adapter count includes header and footer views, so both are subtracted. One wine
        // with one header and one footer gives an adapter count of 3, and 3 − 1 − 1 = 1.
        assertTrue(AppRun.runUntil(() -> wines.getAdapter().getCount() - wines.getHeaderViewsCount() - wines.getFooterViewsCount() == 1, 10000));

        // The first data row sits just past the headers.
        int row = wines.getHeaderViewsCount();
        wines.performItemClick(null, row, row);
        // The next activity is read right after the click with no wait, so the click starts it
        // synchronously.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WineDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked wine's model travels under pai9.wine.object, the same key that
        // WineDetailActivityTest.open uses.
        assertEquals("拉菲珍宝红葡萄酒", ((Pai9WineModel) opened.getSerializableExtra("pai9.wine.object")).picInfo.cnname);
    }
}
