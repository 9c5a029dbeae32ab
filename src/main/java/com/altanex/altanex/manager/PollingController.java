package com.altanex.altanex.manager;

/**
 * 轮询: 启动后每 200 毫秒调用一次 ActionListener.onAction(), 直到暂停或取消 (见 PollRunnable, CallbackHandler).
 */
public class PollingController {

    ActionListener actionListener;
    final CallbackHandler handler = new CallbackHandler(this);
    final PollRunnable pollRunnable = new PollRunnable(this);

    public PollingController(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void start() {
        handler.sendEmptyMessage(1602221423);
    }

    public void pause() {
        handler.sendEmptyMessage(1602221424);
    }

    public void cancel() {
        handler.sendEmptyMessage(1602221425);
    }
}
