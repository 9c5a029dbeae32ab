/*
 * Process-wide handler for uncaught exceptions. install registers it as the default handler. On a
 * crash it logs and reports the throwable and finishes every activity. It then hands the crash to
 * the handler that was in place before, or exits the process if there was none.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.AppStateHelper;

/**
 * @class CrashHandler 全局异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 声明系统自身的异常捕获
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {}

    private static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void install() {
        // An application created again in the same process keeps the handler found the first time.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        // Captured before replacing so the crash can be passed on; if this instance were already
        // the default, it would delegate to itself endlessly, which the check above prevents.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            // 将异常堆栈信息记录到日志中
            ex.printStackTrace();
            AnalyticsUtil.reportError(ex);
            // Errors such as OutOfMemoryError go only to analytics, because
            // AppStateHelper.reportError takes Exceptions only.
            if (ex instanceof Exception) {
                AppStateHelper.reportError((Exception) ex);
            }
        }
        // 结束所有的activity
        Pai9Application.getInstance().finishAllActivities();
        // 交给系统自身的异常捕获; 没有时自己结束
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            return;
        }
        // 结束当前的APP
        System.exit(0);
    }
}
