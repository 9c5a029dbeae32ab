/*
 * Tests that items in the home tab's sections open WineDetailActivity carrying the tapped wine.
 * Before each test, user 1001 is stored straight into UserManager. find walks the view tree
 * depth-first for a TextView with exactly the given text. tap climbs from that view to the first
 * ancestor that an AdapterView holds or that has a click listener. openedWine waits for the
 * resulting start, checks its target and returns the wine serialized into the intent.
 */
package com.altanex.altanex.controlls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.controlls.winedetail.WineDetailActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B12: the home tab's sections open their screen with the item tapped. */
@RunWith(RobolectricTestRunner.class)
public class WineTabFragmentTest {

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
     * Runs before each test, so the home tab always loads as logged-in user 1001 with user type
     * "3".
     */
    @Before
    public void logIn() {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
    }

    /**
     * Depth-first in child order; returns the first TextView whose whole text equals the argument,
     * or null.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition stops at once for a view that is not a ViewGroup, so leaves only
        // check themselves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item showing the text as a finger would: its row in a grid, else its clickable cell. */
    static void tap(TextView text) {
        // The climb ends at the first parent that is not a View, such as the window root.
        for (View at = text; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            // An AdapterView parent is checked before click listeners, so a grid row gets an item
            // click with its position and id.
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> grid = (AdapterView<?>) at.getParent();
                int position = grid.getPositionForView(at);
                grid.performItemClick(at, position, grid.getItemIdAtPosition(position));
                return;
            }
            if (at.hasOnClickListeners()) {
                at.performClick();
                return;
            }
        }
    }

    static Pai9WineModel openedWine(final Activity main, String shown) throws Exception {
        assertTrue(AppRun.runUntil(() -> find(main.getWindow().getDecorView(), shown) != null, 10000));
        tap(find(main.getWindow().getDecorView(), shown));
        // The start may be recorded on the application or on the activity, depending on which
        // context issued it, so both are polled.
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(main).peekNextStartedActivity() != null, 10000));
        // The activity's record is read first and the application's second; whichever is read is
        // consumed.
        Intent opened = shadowOf(main).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WineDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped wine travels in the extra "pai9.wine.object" as a serialized Pai9WineModel.
        return (Pai9WineModel) opened.getSerializableExtra("pai9.wine.object");
    }

    @Test
    public void theWineBannerAndTheWineLabelOpenTheirWinesDetail() throws Exception {
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        // Each openedWine call consumes its start, so the second call reads only the start caused
        // by its own tap.
        assertEquals("5001", openedWine(main, "酒友品鉴：拉菲古堡2010").pid);
        assertEquals("云雾之湾长相思白葡萄酒", openedWine(main, "白葡萄酒").picInfo.cnname);
    }
}
