// Stand-in for the Qiniu streaming SDK: camera settings (kept only); the device has a back and a front camera.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD }

    public enum PREVIEW_SIZE_LEVEL { SMALL }

    public enum PREVIEW_SIZE_RATIO { RATIO_16_9 }

    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY }

    public static class FaceBeautySetting {
        public final float beautyLevel;
        public final float whiten;
        public final float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private int cameraId;
    private CAMERA_FACING_ID facingId = CAMERA_FACING_ID.CAMERA_FACING_BACK;

    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        // Answers from the enum alone, not the device: back and front always exist, the third
        // never.
        return id != CAMERA_FACING_ID.CAMERA_FACING_3RD;
    }

    public static int getNumberOfCameras() {
        // Fixed at two rather than the device's real camera count.
        return 2;
    }

    public CameraStreamingSetting setCameraId(int id) { cameraId = id; return this; }
    public CameraStreamingSetting setCameraFacingId(CAMERA_FACING_ID id) { facingId = id; return this; }
    /**
     * This setter and those below keep nothing, so focus, beauty and preview size have no effect
     * here.
     */
    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean b) { return this; }
    public CameraStreamingSetting setRecordingHint(boolean b) { return this; }
    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean b) { return this; }
    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting s) { return this; }
    public CameraStreamingSetting setResetTouchFocusDelayInMs(int ms) { return this; }
    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) { return this; }
    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) { return this; }
}
