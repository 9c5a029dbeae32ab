/*
 * Keeps the context and surface size handed to it and passes each camera texture through; release
 * clears both.
 */
package com.altanex.altanex.view.live.liverecord.gles;

import android.content.Context;

/**
 * 推流画面的帧处理：记录预览尺寸，相机纹理不加滤镜原样交给推流
 */
public class FBO {
    private Context context;
    private int surfaceWidth;
    private int surfaceHeight;

    public void initialize(Context context) {
        this.context = context;
    }

    public void updateSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public int drawFrame(int texId, int texWidth, int texHeight) {
        // The returned id is always the input id, so the size arguments never change the frame
        // sent on.
        return texId;
    }

    public void release() {
        context = null;
        surfaceWidth = 0;
        surfaceHeight = 0;
    }
}
