/*
 * Groups an ActionListener with a CallbackHandler and a PollRunnable, both constructed with this
 * controller, so all three share one controller instance.
 */
package com.altanex.altanex.manager;

/**
 * 轮询: 启动后每 200 毫秒调用一次 ActionListener.onAction(), 直到暂停或取消 (见 PollRunnable, CallbackHandler).
 */
public class PollingController {

    ActionListener actionListener;
    final CallbackHandler handler = new CallbackHandler(this);
    final PollRunnable pollRunnable = new PollRunnable(this);
}
