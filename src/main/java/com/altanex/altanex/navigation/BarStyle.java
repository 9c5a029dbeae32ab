package com.altanex.altanex.navigation;

/**
 * 配色方案
 * 
 * 
 */
public enum BarStyle {

    /**
     * 默认配色
     */
    Default,
    /**
     * 通知栏配色
     */
    NotificationBar;
}
