/*
 * Creates its single instance on the first getInstance. init stores the application in
 * AppContextHolder, then switches JPush debug output off and starts JPush with the application.
 * release releases only AppContextHolder.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.util.AppContextHolder;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up the application-wide services when the main process starts (Pai9Application.onCreate)
 * and releases them when it ends (Pai9Application.onTerminate).
 */
public class AppLifecycleManager {

    private static AppLifecycleManager instance;

    private AppLifecycleManager() {
    }

    public static AppLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AppLifecycleManager();
        }
        return instance;
    }

    /** 初始化应用上下文和推送 */
    public void init() {
        AppContextHolder.init(Pai9Application.getInstance());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(Pai9Application.getInstance());
    }

    public void release() {
        // The JPush setup from init is not undone here.
        AppContextHolder.release();
    }
}
