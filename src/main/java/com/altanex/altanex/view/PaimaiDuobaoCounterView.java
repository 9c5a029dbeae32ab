/*
 * Counter with minus and plus buttons around a number field. A tap reports onDel or onAdd. A long
 * press sends Start to the handler, which posts a runnable that calls onDelayingDel or
 * onDelayingAdd and reposts itself every 100 ms. Lifting or cancelling the touch sends Release,
 * which removes all pending work and stops the repeat. The view only reports presses; the callback
 * decides how the number changes and writes it back with setEditNumber.
 */
package com.altanex.altanex.view;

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

/**
 * 描述：拍卖夺宝次数计数器View。
 */
public class PaimaiDuobaoCounterView extends BaseLinearLayout implements View.OnLongClickListener, View.OnTouchListener {
    //减少夺宝次数
    Button             edit_del;
    //添加夺宝次数
    Button             edit_add;
    //显示夺宝的次数
    private EditText   edit_content;

    //监听器
    CounterViewClickCallback callback;

    //用于发送计数器开始消息和停止消息
    CounterTimerHandler mHandler = new CounterTimerHandler(this);
    //临时对象，用于标记加号或者减号
    View                mTempView;
    /**
     * Reads mTempView, set by onLongClick, to pick the callback, and keeps reposting itself until
     * Release clears the handler.
     */
    Runnable mCounterTimerRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug("Runnable mCounterTimerRunnable ...");
            if (callback != null) {
                if (mTempView == edit_del) {
                    callback.onDelayingDel();
                } else if (mTempView == edit_add) {
                    callback.onDelayingAdd();
                }
            }

            //重新启动Runnable
            mHandler.postDelayed(mCounterTimerRunnable, 100);
        }
    };


    public PaimaiDuobaoCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 说明：获得当前夺宝的份数。
     */
    public int getEditNumber() {
        // An empty field counts as 0, and any other text is parsed as an int.
        return StringUtils.isEmpty(edit_content.getText().toString()) ? 0 : Integer.parseInt(edit_content.getText()
                .toString());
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
    public void onClick(View v) {
        if (callback != null) {
            if (v == edit_del) {
                callback.onDel();
            } else if (v == edit_add) {
                callback.onAdd();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Records which button is held before the repeat starts.
        mTempView = v;
        // Start is ignored while the repeat is already running, so repeated long clicks do not
        // stack loops.
        mHandler.sendEmptyMessage(CounterTimerHandler.Start);
        // Returns false, so the long press is not consumed.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch on either button, but only lift or cancel stop the repeat.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mHandler.sendEmptyMessage(CounterTimerHandler.Release);
        }
        // Returns false so the buttons still handle the touch and can fire click and long-click.
        return false;
    }

    /**
     * 说明：设置加号减号事件监听器
     */
    public void setCounterViewClickCallback(CounterViewClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 说明：设置显示的夺宝的份数。
     */
    public void setEditNumber(int number) {
        edit_content.setText(number + "");
    }

    /**
     * 描述：计数器定时器
     **/
    static class CounterTimerHandler extends Handler {
        /**
         * Message codes compared in handleMessage; Start and Release only need to differ.
         */
        public static final int Start   = 1602221423;
        public static final int Release = 1602221425;
        /**
         * Guards against posting the runnable twice and is changed only in handleMessage.
         */
        public boolean isRunning = false;

        final PaimaiDuobaoCounterView counterView;

        CounterTimerHandler(PaimaiDuobaoCounterView view) {
            counterView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Start) {
                if (!isRunning) {
                    post(counterView.mCounterTimerRunnable);
                    isRunning = true;
                }
            } else if (msg.what == Release) {
                // Passing null removes both the looping runnable and any queued messages.
                removeCallbacksAndMessages(null);
                isRunning = false;
            }
        }

    }

    /**
     * 说明：计数器加号减号的点击和长按回调
     */
    public interface   CounterViewClickCallback {
        public void onDel();
        public void onAdd();
        public void onDelayingDel();
        public void onDelayingAdd();
    }

}
