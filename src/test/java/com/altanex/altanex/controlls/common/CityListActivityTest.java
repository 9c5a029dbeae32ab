/*
 * Checks the city requirement with a saved user whose city is blank. checkCity returns false,
 * shows a toast and starts the city list. The list's adapter is then checked by position: hot
 * cities first under their header, then the letter groups. Tapping a group header leaves the
 * picker open, while tapping a city closes it and stores that city, after which checkCity passes.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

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
    public void withoutACityThePickerOpensWithTheAssetsCitiesAndThePickedCityIsKept() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.userId = "1001";
        UserManager.getInstance().saveUserInfo(user);
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        // Blanked after the main screen is set up, so the check runs without a city whatever
        // startup stored.
        LocationManager.getInstance().getCity().city = "";
        assertFalse(LocationManager.getInstance().checkCity(main));
        assertEquals("您还没有选择城市呢，敢紧选个吧!", ShadowToast.getTextOfLatestToast());
        Activity picker = AppRun.followStartedActivity(main);
        assertTrue(picker instanceof CityListActivity);

        ListView cities = (ListView) picker.findViewById(R.id.pinnedlistview);
        // the hot cities come first under their header, then the groups of the full list
        assertEquals("热门", ((CityItem) cities.getAdapter().getItem(0)).title);
        // Position 4 is a hot city under the header at position 0.
        assertEquals("深圳市", ((CityItem) cities.getAdapter().getItem(4)).title);
        assertEquals("B", ((CityItem) cities.getAdapter().getItem(6)).title);
        // Position 6 is the "B" group header; tapping a header must not close the picker.
        cities.performItemClick(null, 6, 6);
        assertFalse(picker.isFinishing());
        // Tapping a city finishes the picker and saves it as the current city.
        cities.performItemClick(null, 4, 4);
        assertTrue(picker.isFinishing());
        assertEquals("深圳市", LocationManager.getInstance().getCity().city);
        assertTrue(LocationManager.getInstance().checkCity(main));
    }
}
