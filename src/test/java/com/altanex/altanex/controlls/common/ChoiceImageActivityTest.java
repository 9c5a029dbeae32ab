/*
 * Tests the image picker as the profile album opens it. A content provider registered under the
 * "media" authority answers every query with six one-byte pictures in a fresh temporary folder.
 * The album's add cell starts the picker for a result, and the test builds the picker from that
 * intent. Clicking all six pictures runs into the album's free slots. The test then hands the
 * picker's result back to the profile by hand and checks the album's count.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.Button;
import android.widget.GridView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChoiceImageActivityTest {

    /**
     * Shared by the class's tests and started only once, before the first of them.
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

    /** The phone's media store: six pictures in one folder. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection, arguments and sort order. Each row holds four values, so the
         * caller must ask for exactly four columns or MatrixCursor.addRow throws
         * IllegalArgumentException.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            try {
                File folder = Files.createTempDirectory("DCIM").toFile();
                for (int i = 1; i <= 6; i++) {
                    File picture = new File(folder, "IMG_" + i + ".jpg");
                    Files.write(picture.toPath(), new byte[] {1});
                    // For i = 1 the row is the file path, "IMG_1.jpg", 99 and 1; the third value
                    // falls and the fourth rises as i grows.
                    cursor.addRow(new Object[] {picture.getPath(), picture.getName(), 100 - i, i});
                }
            } catch (Exception e) {
                // query cannot throw checked exceptions, so file errors are rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void thePickerTakesNoMoreThanTheAlbumsFreeSlotsAndTheProfileShowsThePicked() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, "media");
        Activity profile = ImageGalleryActivityTest.openProfile();
        GridView album = (GridView) profile.findViewById(R.id.photopanel_gridview);
        // Two cells: the one album photo and the add cell.
        assertTrue(AppRun.runUntil(() -> album.getChildCount() == 2, 10000));
        // Position 1 is the add cell, which starts the picker for a result.
        album.performItemClick(album.getChildAt(1), 1, 1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ChoiceImageActivity.class, pick).setup().visible().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        // Seven children, as counted in the trailing note: the camera cell and the six pictures.
        assertTrue(AppRun.runUntil(() -> grid.getChildCount() == 7, 10000)); // the camera and six pictures

        // Child 0 is the camera cell, so clicking children 1 to 6 tries to pick all six pictures.
        for (int i = 1; i <= 6; i++) {
            grid.getChildAt(i).performClick();
        }
        // With one photo already in the album there are five free slots, so the sixth click is
        // refused and the button reads 5/5.
        assertEquals("最大只能选择5张哦", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(5/5)", ((Button) picker.findViewById(R.id.dir_okay)).getText().toString());
        picker.findViewById(R.id.dir_okay).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are passed back to the profile explicitly.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(6, album.getAdapter().getCount()); // the album's photo and five picked, no add cell
    }
}
