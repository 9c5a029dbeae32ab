// Stand-in for the CWAC camera library: an activity that supplies the CameraHost of its camera fragment.
package com.commonsware.cwac.camera;

public interface CameraHostProvider {
    CameraHost getCameraHost();
}
