/*
 * Drives a PollingController's loop through three message codes: start posts the poll runnable
 * once, pause removes it, and cancel also drops the action listener. The running flag keeps
 * repeated start messages from posting a second loop.
 */
package com.altanex.altanex.manager;

import android.os.Handler;
import android.os.Message;

public class CallbackHandler extends Handler {

    final PollingController controller;

    public boolean running = false;

    public CallbackHandler(PollingController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1602221423) {
            // 启动轮询
            if (!running) {
                post(controller.pollRunnable);
                running = true;
            }
        } else if (msg.what == 1602221424) {
            // 暂停轮询
            removeCallbacks(controller.pollRunnable);
            running = false;
        } else if (msg.what == 1602221425) {
            // 取消轮询并释放监听
            removeCallbacks(controller.pollRunnable);
            running = false;
            // PollRunnable checks for null, so a restarted loop keeps ticking but does nothing
            // until a new listener is set.
            controller.actionListener = null;
        }
    }

}
