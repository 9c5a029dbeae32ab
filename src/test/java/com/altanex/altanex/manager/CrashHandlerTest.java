/*
 * Checks CrashHandler's chain for an uncaught exception on a background thread. The exception is
 * recorded as an analytics event, open screens are finished, and it is then passed on to the
 * handler that was the default before install. The test makes a recording handler the default,
 * reinstalls CrashHandler, crashes a thread and checks all three effects. The finally block puts
 * CrashHandler back as the default, so later tests see the handler the application installed.
 */
package com.altanex.altanex.manager;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altanex.altanex.controlls.setting.SettingActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsReportedThenClosesTheScreensAndReachesTheHandlerBeforeIt() throws Exception {
        // the application installed the crash handler when it was created
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // as in a fresh process, where the system's handler stands before it
        List<Throwable> system = new ArrayList<Throwable>();
        // The recording handler collects throwables in a list, so the test can see what was passed
        // on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> system.add(ex));
        // Installing again makes CrashHandler the default in front of the recording handler. The
        // assertions below expect the exception to reach that handler.
        CrashHandler.getInstance().install();
        // The screen is set up but not made visible. It only has to exist to be finished.
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("corked");
            });
            // Java runs the uncaught-exception handler on the dying thread before it terminates,
            // so once join returns all of the handler's effects are in place.
            crashing.start();
            crashing.join();
        } finally {
            // The default handler is restored even if starting or joining the thread throws.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        }

        // The event is the exception's class name and message behind the error: prefix.
        assertTrue(MobclickAgent.recordedEvents().contains("error:java.lang.IllegalStateException: corked"));
        assertTrue(screen.isFinishing());
        // The exception reaches the previous handler exactly once, with its message intact.
        assertTrue(system.size() == 1 && "corked".equals(system.get(0).getMessage()));
    }
}
