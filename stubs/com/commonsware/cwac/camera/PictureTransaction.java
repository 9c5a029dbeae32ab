// Stand-in for the CWAC camera library: one picture request and the host it goes to.
package com.commonsware.cwac.camera;

public class PictureTransaction {
    private final CameraHost host;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

}
