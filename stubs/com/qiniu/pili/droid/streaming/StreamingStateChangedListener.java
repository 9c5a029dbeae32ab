// Stand-in for the Qiniu streaming SDK: state callback (for CAMERA_SWITCHED the extra is the Integer facing id).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
