/*
 * Drives danmu scrolling from three message codes: start posts the manager's runnable once, pause
 * removes it, and cancel also clears the manager's danmus and drops its animator, view and
 * adapter.
 */
package com.altanex.altanex.manager;

import android.os.Handler;
import android.os.Message;

public class DanmuHandler extends Handler {

    final DanmuManager manager;

    /**
     * Keeps a second start message from posting the runnable twice; pause and cancel reset it.
     */
    public boolean running = false;

    public DanmuHandler(DanmuManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1602151627) {
            // 启动滚动
            if (!running) {
                post(manager.runnable);
                running = true;
            }
        } else if (msg.what == 1602151628) {
            // 暂停滚动
            removeCallbacks(manager.runnable);
            running = false;
        } else if (msg.what == 1602151629) {
            // 取消滚动并清空数据
            removeCallbacks(manager.runnable);
            manager.danmus.clear();
            running = false;
            manager.animator = null;
            manager.recyclerView = null;
            manager.adapter = null;
        }
    }

}
