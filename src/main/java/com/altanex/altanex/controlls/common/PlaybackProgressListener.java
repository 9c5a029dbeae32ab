/*
 * Mirrors playback on the recording fragment's progress view. Each progress callback sets both the
 * max and the position, and completion returns the bar to zero.
 */
package com.altanex.altanex.controlls.common;

import com.altanex.altanex.controlls.common.Mp3RecordActivity.Mp3RecordFragment;
import com.altanex.altanex.media.PlayerCallbackAdapter;

class PlaybackProgressListener extends PlayerCallbackAdapter {

	final Mp3RecordFragment owner;

	PlaybackProgressListener(Mp3RecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPlaying(int current, int max) {
		owner.progressView.setMax(max);
		owner.progressView.setProgress(current);
	}

	@Override
	public void onPlayCompletion() {
		owner.progressView.setProgress(0);
	}
}
