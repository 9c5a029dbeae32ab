/*
 * Receives recorder events for Mp3RecordFragment. An error shows a toast and resets the recorder
 * through the fragment. Each time tick writes the elapsed seconds, as plain digits, into the
 * fragment's time label.
 */
package com.altanex.altanex.controlls.common;

import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.media.RecordListener;

/**
 * 录音回调
 */

class RecordProgressListener implements RecordListener {
    final Mp3RecordActivity.Mp3RecordFragment fragment;

    RecordProgressListener(Mp3RecordActivity.Mp3RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        ToastUtil.show("\u5f55\u97f3\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
        fragment.resetRecorder();

    }

    @Override
    public void onTime(int seconds) {
        fragment.timeText.setText(seconds + "");
    }
}
