/*
 * Tests deleting an album photo from the image viewer. openProfile() is shared with
 * ChoiceImageActivityTest: it logs in, switches to the mine tab and follows the profile picture to
 * the profile page. The test opens the album's first photo, deletes it from the action bar, and
 * checks both the server's album for user 1001 and the profile's adapter.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs lin in and opens the profile page from the mine tab's picture; its album panel is [0]. */
    static Activity openProfile() throws Exception {
        // The assertions below read user 1001's record, the account this login maps to.
        AppRun.login("lin@altanex.example", "wine123");
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.myButton).performClick();
        // The mine tab's views only exist after switching tabs; the poll's result is ignored, so a
        // timeout surfaces as a failed click on null.
        AppRun.runUntil(() -> main.findViewById(R.id.minetab_icon) != null, 5000);
        main.findViewById(R.id.minetab_icon).performClick();
        return AppRun.followStartedActivity(main);
    }

    @Test
    public void anAlbumPhotoDeletedInTheViewerIsGoneFromTheServerAndTheProfile() throws Exception {
        Activity profile = openProfile();
        GridView album = (GridView) profile.findViewById(R.id.photopanel_gridview);
        assertTrue(AppRun.runUntil(() -> album.getChildCount() == 2, 10000)); // the photo and the add cell
        // Position 0 is the photo itself, which opens the viewer.
        album.performItemClick(album.getChildAt(0), 0, 0);
        Activity gallery = AppRun.followStartedActivity(profile);
        assertTrue(gallery instanceof ImageGalleryActivity);

        // The right action bar text deletes the shown photo, and the viewer closes afterwards.
        gallery.findViewById(R.id.actionbar_right_textView).performClick();
        assertTrue(AppRun.runUntil(gallery::isFinishing, 10000));
        assertEquals(0, server.getStore().findUser("1001").getJSONArray("album").length());
        // Only the add cell is left in the adapter.
        assertTrue(AppRun.runUntil(() -> album.getAdapter().getCount() == 1, 5000));
    }
}
