/*
 * Opens WineInformationActivity in its different modes, chosen by the pai9.wine.information.type
 * extra, on top of a wine detail screen's extras. Two tests read the text of the Production and
 * Chateau pages for record 5001. The third logs user 1001 in and picks a year on the FixWineYear
 * page for record 5002. It then polls the server's posts store until post p2 carries that year.
 */
package com.altanex.altanex.controlls.winedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B4: the wine information pages opened from the detail, and fixing the year of one's own record. */
@RunWith(RobolectricTestRunner.class)
public class WineInformationActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The detail's extras, including the wine model, are copied first, then the page type is added
     * as the value getValue returns.
     */
    static WineInformationActivity open(WineDetailActivity detail, WineInfoType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineInformationActivity.class);
        intent.putExtras(detail.getIntent());
        intent.putExtra("pai9.wine.information.type", type.getValue());
        return Robolectric.buildActivity(WineInformationActivity.class, intent).setup().visible().get();
    }

    @Test
    public void theRegionPageShowsTheRegionOfTheWine() throws Exception {
        WineInformationActivity page = open(WineDetailActivityTest.open("5001"), WineInfoType.Production);
        // These fields are read right after setup with no wait, so the page fills them from the
        // wine already in the intent.
        assertEquals("单宁坚实", ((TextView) page.findViewById(R.id.wineinfo_production_tedain)).getText().toString());
        assertEquals("赤霞珠、梅洛", ((TextView) page.findViewById(R.id.wineinfo_production_putao)).getText().toString());
    }

    @Test
    public void theChateauPageShowsTheCountryAndHidesThePickingRowTheWineryLacks() throws Exception {
        WineInformationActivity page = open(WineDetailActivityTest.open("5001"), WineInfoType.Chateau);
        assertEquals("法国", ((TextView) page.findViewById(R.id.wineinfo_chateau_guojia)).getText().toString());
        // The picking row is hidden through its parent, so its label and its value disappear
        // together.
        assertEquals(View.GONE, page.findViewById(R.id.wineinfo_chateau_caizaitype_parent).getVisibility());
    }

    @Test
    public void theOwnerPicksAYearAndTheServerKeepsItOnHisRecord() throws Exception {
        // User 1001 is logged in before the detail is opened, and the test expects that user's
        // post p2 to change.
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
        WineInformationActivity page = open(WineDetailActivityTest.open("5002"), WineInfoType.FixWineYear);
        ListView years = (ListView) page.findViewById(R.id.listview);
        // The test scans the adapter for the 2018 entry instead of assuming a position. If there
        // is no such entry, the loop runs past the end and getItem throws.
        int row = 0;
        while (!"2018".equals(years.getAdapter().getItem(row))) {
            row++;
        }
        years.performItemClick(null, row, row);

        // Picking a year finishes the page at once, so the server is polled afterwards.
        assertTrue(page.isFinishing());
        // Post p2's wineyear turning to 2018 shows that the pick reached the server.
        assertTrue(AppRun.runUntil(() -> "2018".equals(server.getStore().findById(server.getStore().posts, "p2").optString("wineyear")), 10000));
    }
}
