// Stand-in for the CWAC camera library: receives the pictures a CameraFragment takes.
package com.commonsware.cwac.camera;

public interface CameraHost {
    void saveImage(PictureTransaction transaction, byte[] image);
}
