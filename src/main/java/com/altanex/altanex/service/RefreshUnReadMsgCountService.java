/*
 * Keeps a background loop running on a single-thread executor while the service lives, logging
 * once every five seconds. onStartCommand submits the loop only when running is false, run sets it
 * to true, and onDestroy clears it and shuts the executor down.
 */
package com.altanex.altanex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.altanex.altanex.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RefreshUnReadMsgCountService extends Service implements Runnable {
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private boolean running = false;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.log("RefreshService onDestroy this=" + this);
        // Clearing the flag lets the loop end after its current sleep; shutdown accepts no new
        // tasks but lets that task finish.
        running = false;
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("RefreshService onStartCommand this=" + this);
        if (!running) {
            executor.execute(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {
        running = true;

        while (running) {
            LogUtil.log("RefreshService run this=" + this);
            try {
                Thread.sleep(1000 * 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
