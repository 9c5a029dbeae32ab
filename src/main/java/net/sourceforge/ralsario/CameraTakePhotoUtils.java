/*
 * Opens the camera activity in one of two modes, chosen by the camera.ui.type extra: photo
 * analysis for a given image path, or the help screen.
 */
package net.sourceforge.ralsario;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.controlls.camera.CameraAction;

public class CameraTakePhotoUtils {

    public static void openAnalysisImageActivity(Context context, String photoPath) {
        // photoPath must be non-null, since calling toString on null throws.
        Bundle bundle = BundleFactory.cameraCaptureBundle(photoPath.toString());
        bundle.putString("camera.ui.type", CameraAction.PhotoAnalysis.getType());
        // Both methods skip navigation without notice when the context is not a FragmentActivity,
        // for example an application context.
        if (context instanceof FragmentActivity) {
            ActivityNavigator.startActivityClass((FragmentActivity) context, ActivityAction.Action_CameraActivity, bundle);
        }
    }

    public static void openCameraHelpActivity(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("camera.ui.type", CameraAction.CameraHelp.getType());
        if (context instanceof FragmentActivity) {
            ActivityNavigator.startActivityClass((FragmentActivity) context, ActivityAction.Action_CameraActivity, bundle);
        }
    }
}
