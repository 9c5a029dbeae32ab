/*
 * Hosts a live recording screen that keeps the display on and hides the action bar. It picks a
 * hardware or software encoding fragment by API level, then routes back presses and activity
 * results to that fragment.
 */
package com.altanex.altanex.controlls.live.rtmprecord;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.altanex.altanex.controlls.JPushActivity;

/**
 * 直播录制活动
 */
public class LiveRecordActivity extends JPushActivity {

    private LiveRecordFragment recordFragment;

    public enum PublishMode {
        UserPublish,
        UserPai9,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getPai9ActionBar().setVisibility(View.GONE);
        // API 18 and above get the hardware codec fragment; older devices fall back to software
        // encoding.
        if (isHardwareCodecSupported()) {
            recordFragment = new LiveRecordHWFragment();
            addFragmentToContainer(recordFragment);
        } else {
            recordFragment = new LiveRecordSWFragment();
            addFragmentToContainer(recordFragment);
        }
    }

    @Override
    public void exitActivity() {
        recordFragment.handleBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded without calling super, so only the recording fragment handles results.
        recordFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void finishActivity() {
        // Exposes the base exit so the fragment can close the screen, since exitActivity itself
        // only delegates.
        super.exitActivity();
    }

    private static boolean isHardwareCodecSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
