// Stand-in for the Qiniu streaming SDK: preview frame callback (the stand-in has no frames).
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestampNs);
}
