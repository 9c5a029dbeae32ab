/*
 * Callback run by the polling loop on each pass, every 200 ms.
 */
package com.altanex.altanex.manager;

public interface ActionListener {

    /**
     * 启动每次的动作类
     */
    void onAction();

}
