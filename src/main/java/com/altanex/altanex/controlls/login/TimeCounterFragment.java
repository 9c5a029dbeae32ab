/*
 * Base for screens with a timed resend button. startCountdown records the start time and posts
 * CountdownRunnable, which reads the package-visible handler, button and start time. Each second
 * it relabels the button, and once more than 60 s have passed, for example 61 s giving -1, it
 * calls stopCountdown. That removes the pending tick and makes the button clickable again.
 */
package com.altanex.altanex.controlls.login;

import android.os.Handler;
import android.widget.Button;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;

/**
 * 根据Handler的widget倒计时控件Fragment.
 */
public abstract class TimeCounterFragment extends BaseFragment {

    Handler handler = new Handler();
    private Runnable countdownRunnable = new CountdownRunnable(this);

    Button countdownButton;
    long startTime;

    /** 结束倒计时,恢复按钮 */
    public void stopCountdown() {
        handler.removeCallbacks(countdownRunnable);
        countdownButton.setClickable(true);
        countdownButton.setText("重新获取");
        countdownButton.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_red);
    }

    /** 开始倒计时 */
    public void startCountdown(Button button) {
        countdownButton = button;
        // Removing any queued tick first keeps a restart from running two chains of ticks.
        handler.removeCallbacks(countdownRunnable);
        startTime = System.currentTimeMillis();
        handler.post(countdownRunnable);
        countdownButton.setClickable(false);
        countdownButton.setBackgroundResource(R.drawable.xml_layerlist_roundbutton_varcodeget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued tick so it cannot touch the button after the fragment is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }
}
