package net.sourceforge.ralsario;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.altanex.altanex.navigation.ActionType;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.controlls.camera.CameraAction;

public class CameraTakePhotoUtils {

    public static void openAnalysisImageActivity(Context context, String photoPath) {
        // photoPath must be non-null, since toString is called on it before the context check.
        Bundle bundle = BundleFactory.createBundle(CameraAction.PhotoAnalysis, photoPath.toString());
        // Screens are only opened from a FragmentActivity; any other context does nothing.
        if (context instanceof FragmentActivity) {
            ActivityNavigator.startActivity((FragmentActivity) context, ActionType.Action_CameraActivity, bundle);
        }
    }

    public static void openCameraHelpActivity(Context context) {
        // Opens the same camera screen, choosing help mode through the bundle.
        Bundle bundle = BundleFactory.createBundle(CameraAction.CameraHelp);
        if (context instanceof FragmentActivity) {
            ActivityNavigator.startActivity((FragmentActivity) context, ActionType.Action_CameraActivity, bundle);
        }
    }
}
