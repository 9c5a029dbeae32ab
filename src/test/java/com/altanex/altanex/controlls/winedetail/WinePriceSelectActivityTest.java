/*
 * Types a year into the price search screen of record 5001 and checks the result. The search must
 * start the web page screen at the price address built from the wine's foreign name and that year.
 * The detail screen's extras are copied over, so the search screen gets the loaded wine.
 */
package com.altanex.altanex.controlls.winedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.webview.WebViewActivity;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B6: the foreign price page of the wine, for the name and year the user gives. */
@RunWith(RobolectricTestRunner.class)
public class WinePriceSelectActivityTest {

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
    public void theSearchOpensThePricePageForTheGivenNameAndYear() throws Exception {
        WineDetailActivity detail = WineDetailActivityTest.open("5001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinePriceSelectActivity.class);
        intent.putExtras(detail.getIntent());
        WinePriceSelectActivity screen = Robolectric.buildActivity(WinePriceSelectActivity.class, intent).setup().visible().get();
        ((EditText) screen.findViewById(R.id.wineprice_year)).setText("2009");
        // The next activity is read right after the click with no wait, so the search starts it
        // synchronously.
        screen.findViewById(R.id.wineprice_select).performClick();

        Intent page = shadowOf(screen).getNextStartedActivity();
        // The address joins the wine's foreign name, with its space escaped as %20, and the typed
        // year 2009, under an optional -cn segment.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // the page in China or abroad, as the location says
        assertTrue(page.getStringExtra("web.view.url").matches("http://www.service.example/ws(-cn)?/Chateau%20Lafite%20Rothschild/2009"));
    }
}
