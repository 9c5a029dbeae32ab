/*
 * Recording fragment that encodes video and audio in software, used below API 18.
 */
package com.altanex.altanex.controlls.live.rtmprecord;

import com.qiniu.pili.droid.streaming.AVCodecType;

/**
 * 软件录制
 */
public class LiveRecordSWFragment extends LiveRecordFragment {

    @Override
    protected AVCodecType getCodecType() {
        return AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;
    }
}
