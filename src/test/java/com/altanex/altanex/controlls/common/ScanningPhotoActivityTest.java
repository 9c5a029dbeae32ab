/*
 * Tests recognising a wine from a label photo through two camera screens. shoot() feeds a
 * one-colour bitmap to the camera, presses the shutter and follows the started scanning screen.
 * crop() runs the crop activity the scanning screen starts for a result and hands its result back,
 * so the upload and recognition go ahead. A recognised label closes the scanning screen and opens
 * the wine's detail, and the server records one new post. An unrecognised label shows a fail popup
 * whose cancel button closes the screen.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.PopupWindow;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.CameraPhotoActivity;
import com.altanex.altanex.controlls.main.CameraViewActivity;
import com.altanex.altanex.controlls.winedetail.WineDetailActivity;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.apistub.ApiStubServer;
import com.commonsware.cwac.camera.CameraView;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** B1: camera button -> shutter -> crop and upload -> the recognised wine, or the fail view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanningPhotoActivityTest {

    /**
     * Native graphics mode makes bitmaps hold real pixels, so the label's colour reaches the
     * recognition.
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

    /** A label picture of one colour, as the camera would take it. */
    static Bitmap label(int colour) {
        // A 200 by 260 ARGB_8888 bitmap filled with one colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 260, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Takes the picture on the camera screen and lets the crop run: the scanning screen uploading it. */
    static Activity shoot(Bitmap picture) throws Exception {
        Activity camera = Robolectric.buildActivity(CameraPhotoActivity.class).setup().visible().get();
        // The camera view returns this bitmap for its next capture.
        CameraView.setNextPicture(picture);
        camera.findViewById(R.id.takephoto_ok).performClick();
        // The shutter starts the scanning screen, which at once starts cropping for a result.
        return crop(AppRun.followStartedActivity(camera));
    }

    static Activity crop(Activity scanning) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(scanning).getNextStartedActivityForResult();
        // The result is read right after setup, so the cropper must set it while being created.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(scanning).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return scanning;
    }

    @Test
    public void aLabelPictureOpensTheRecognisedWinesDetail() throws Exception {
        // Taken before shooting, so the post this scan adds is at index before.
        int before = server.getStore().posts.size();
        final Activity scanning = shoot(label(Color.rgb(207, 34, 143)));

        assertTrue(AppRun.runUntil(scanning::isFinishing, 10000));
        Intent detail = shadowOf(scanning).getNextStartedActivity();
        assertEquals(WineDetailActivity.class.getName(), detail.getComponent().getClassName());
        Pai9WineModel wine = (Pai9WineModel) detail.getSerializableExtra("pai9.wine.object");
        assertEquals("拉菲古堡红葡萄酒", wine.picInfo.cnname);
        assertEquals(before + 1, server.getStore().posts.size());
        // The new post carries the pid of the wine the detail screen opens.
        assertEquals(wine.pid, server.getStore().posts.get(before).optString("pid"));
    }

    @Test
    public void theSearchBarsCameraRecognisesTheLabelToo() throws Exception {
        Activity camera = Robolectric.buildActivity(CameraViewActivity.class).setup().visible().get();
        // A different CameraView class from the sticker camera library, with its own next-picture
        // hook.
        com.surfaceviewstickercamera.view.CameraView.setNextPicture(label(Color.rgb(207, 34, 143)));
        android.view.ViewGroup buttons = (android.view.ViewGroup) camera.findViewById(R.id.cameraview);
        buttons.getChildAt(1).performClick(); // 拍照
        final Activity scanning = crop(AppRun.followStartedActivity(camera));

        assertTrue(AppRun.runUntil(scanning::isFinishing, 10000));
        Intent detail = shadowOf(scanning).getNextStartedActivity();
        assertEquals("拉菲古堡红葡萄酒", ((Pai9WineModel) detail.getSerializableExtra("pai9.wine.object")).picInfo.cnname);
    }

    @Test
    public void aPictureOfNoWineShowsTheFailViewWhoseCancelClosesTheScreen() throws Exception {
        // This near-white picture matches no wine, unlike the colour used above.
        final Activity scanning = shoot(label(Color.rgb(250, 250, 250)));

        // The fail view is a popup window, so the test polls for the latest one to be showing.
        assertTrue(AppRun.runUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        }, 10000));
        PopupWindow failView = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(failView.getContentView().findViewById(R.id.alyisifail_cancel));
        failView.getContentView().findViewById(R.id.alyisifail_cancel).performClick();
        assertTrue(AppRun.runUntil(scanning::isFinishing, 5000));
    }
}
