/*
 * Recording fragment that encodes both video and audio with the device's hardware codecs.
 */
package com.altanex.altanex.controlls.live.rtmprecord;

import com.qiniu.pili.droid.streaming.AVCodecType;

/**
 * 硬件录制
 */
public class LiveRecordHWFragment extends LiveRecordFragment {
    @Override
    protected AVCodecType getCodecType() {
        return AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC;
    }
}
