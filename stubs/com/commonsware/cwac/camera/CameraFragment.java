// Stand-in for the CWAC camera library: the camera fragment that takes the handed-in picture.
package com.commonsware.cwac.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment around a CameraView; takePicture() hands the picture a test gave
 * CameraView.setNextPicture to the CameraHost (nothing happens without one).
 */
public class CameraFragment extends Fragment {
    private CameraView cameraView;
    private CameraHost host;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new CameraView(getActivity());
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    protected void setCameraView(CameraView view) {
        cameraView = view;
    }

    public CameraHost getCameraHost() {
        if (host == null) {
            host = getActivity() instanceof CameraHostProvider
                    ? ((CameraHostProvider) getActivity()).getCameraHost()
                    : new SimpleCameraHost(getActivity());
        }
        return host;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
        Camera camera = cameraView == null ? null : cameraView.getCamera();
        if (camera != null) {
            try {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(mode);
                camera.setParameters(p);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Focusing needs no work here. */
    public void autoFocus() {}

    public void takePicture() {
        byte[] picture = CameraView.takeNextPicture();
        if (picture != null) {
            CameraHost h = getCameraHost();
            h.saveImage(new PictureTransaction(h), picture);
        }
    }
}
