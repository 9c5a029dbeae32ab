/*
 * Plus and minus counter with a number field in between. A tap on either button calls onDel or
 * onAdd once, while a long press starts a handler loop that calls onDelayingDel or onDelayingAdd
 * every 100 ms until the finger lifts or the touch is cancelled. The field's value is read and
 * written as an int through getEditNumber and setEditNumber, and the callback decides how the
 * number changes.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 跟数学计算和交互相关的View
 * 例如： int count = getEditNumber();
 * setEditNumber(int count);
 */

public class MathCounterView extends BaseLinearLayout implements View.OnLongClickListener, View.OnTouchListener {
    private Button edit_del;
    private EditText edit_content;
    private Button edit_add;

    /**
     * Receives all button events; while it is null, taps and repeats do nothing beyond
     * rescheduling.
     */
    private CounterViewClickCallback callback;

    //计数器用的部分
    private CounterTimerHandler mHandler = new CounterTimerHandler();
    /**
     * Button whose long press started the repeat loop; the runnable compares against it to pick
     * add or delete.
     */
    private View mTempView;

    public MathCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_paimaiduobao_counter;
    }

    @Override
    protected void initView() {
        edit_del = (Button) findViewById(R.id.edit_del);
        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_add = (Button) findViewById(R.id.edit_add);

        edit_del.setOnClickListener(this);
        edit_add.setOnClickListener(this);
        edit_del.setOnLongClickListener(this);
        edit_add.setOnLongClickListener(this);
        edit_del.setOnTouchListener(this);
        edit_add.setOnTouchListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // The pressed button is saved before the Start message, so the runnable knows the
        // direction by its first tick.
        mTempView = v;
        mHandler.sendEmptyMessage(CounterTimerHandler.Start);
        // Returning false does not consume the long click.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger or a cancelled gesture is the only thing that stops the repeat loop.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mHandler.sendEmptyMessage(CounterTimerHandler.Release);
        }
        // Returning false leaves the button to handle the touch normally, including press state,
        // clicks and long clicks.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Identity checks tell the two buttons apart, since both share this listener.
        if (callback != null) {
            if (v == edit_del) {
                callback.onDel();
            } else if (v == edit_add) {
                callback.onAdd();
            }
        }
    }


    /**
     * --------------------------------For Timer-----------------------------------
     */
    private Runnable mCounterTimerRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("Runnable mCounterTimerRunnable ...");
            if (callback != null) {
                if (mTempView == edit_del) {
                    callback.onDelayingDel();
                } else if (mTempView == edit_add) {
                    callback.onDelayingAdd();
                }
            }
            // The runnable reschedules itself every 100 ms, giving the first repeat at once and
            // then about ten per second until Release clears the queue.
            mHandler.postDelayed(mCounterTimerRunnable, 100);
        }
    };

    private class CounterTimerHandler extends Handler {
        public static final int Start = 1602221423;
        public static final int Release = 1602221425;

        /**
         * Guards against a second Start posting another runnable, which would double the repeat
         * rate.
         */
        public boolean isRunning = false;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Start) {
                if (!isRunning) {
                    post(mCounterTimerRunnable);
                    isRunning = true;
                }
            } else if (msg.what == Release) {
                // Removing every callback and message drops the pending runnable, ending the loop;
                // isRunning is reset so the next long press can start it again.
                removeCallbacksAndMessages(null);
                isRunning = false;
            }
        }
    }
    /**
     * --------------------------------For Timer-----------------------------------
     */


    /**
     * 点击事件回调接口
     */
    public interface CounterViewClickCallback {
        /**
         * Called once per tap on the minus button.
         */
        void onDel();

        void onAdd();

        /**
         * Called on every repeat tick while the minus button is held after a long press.
         */
        void onDelayingDel();

        void onDelayingAdd();
    }

    public void setCounterViewClickCallback(CounterViewClickCallback callback) {
        this.callback = callback;
    }

    public int getEditNumber() {
        // An empty field reads as 0; any other text goes to Integer.parseInt, which throws
        // NumberFormatException if it is not a valid int.
        return StringUtils.isEmpty(edit_content.getText().toString()) ? 0 : Integer.parseInt(edit_content.getText().toString());
    }

    public void setEditNumber(int count) {
        // Writes the number as plain decimal text; no bounds are applied here.
        edit_content.setText(count + "");
    }
}
