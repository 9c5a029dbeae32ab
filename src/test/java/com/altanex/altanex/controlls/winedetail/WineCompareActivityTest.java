/*
 * Opens the price comparison screen for wine record 5001 and waits for the country page of its
 * pager to list the wine's two prices. WineDetailActivityTest.open builds the record's detail
 * screen first. Its intent extras, which carry the loaded wine, are then copied onto the
 * comparison screen's intent.
 */
package com.altanex.altanex.controlls.winedetail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B8: price comparison of the wine on the detail page. */
@RunWith(RobolectricTestRunner.class)
public class WineCompareActivityTest {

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
    public void theComparisonShowsTheWinesPricesAtHomeAndAbroad() throws Exception {
        WineDetailActivity detail = WineDetailActivityTest.open("5001");
        Intent compare = new Intent(RuntimeEnvironment.getApplication(), WineCompareActivity.class);
        compare.putExtras(detail.getIntent());
        final WineCompareActivity screen;
        // the stand-in answers under its store's lock: held until the pager has made its pages, so
        // the answer comes after them however busy the machine is
        synchronized (server.getStore()) {
            screen = Robolectric.buildActivity(WineCompareActivity.class, compare).setup().visible().get();
            // Waiting for 0 or more, rather than 2, only checks that the country page has its
            // view: listed gives -1 until it does.
            assertTrue(AppRun.runUntil(() -> listed(screen.dataSearchFragment.compressTab.getCountryFragment()) >= 0, 10000));
        }
        // Once the lock is released, the answer arrives and the country list fills to two rows.
        assertTrue(AppRun.runUntil(() -> listed(screen.dataSearchFragment.compressTab.getCountryFragment()) == 2, 10000));
    }

    /** Rows the page's price list holds (its footer not counted). */
    static int listed(android.support.v4.app.Fragment page) {
        // The value -1 tells a page with no view yet apart from a created page with an empty list,
        // which gives 0.
        if (page.getView() == null) {
            return -1;
        }
        android.widget.ListView list = (android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>)
                page.getView().findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // A null adapter counts as 0. Otherwise header and footer views are subtracted: an adapter
        // count of 3 with no header and one footer gives 2.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
