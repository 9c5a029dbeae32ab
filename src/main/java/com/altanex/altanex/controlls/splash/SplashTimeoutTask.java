/*
 * Runnable that SplashActivity posts with a 2000 ms delay; when it runs, the splash is left
 * through hideSplash.
 */
package com.altanex.altanex.controlls.splash;

class SplashTimeoutTask implements Runnable
{

    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.hideSplash();
    }
}
