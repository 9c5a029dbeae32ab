/*
 * Starts services from the application context through a lazily created shared instance that
 * reuses one cached Intent per service class.
 */
package com.altanex.altanex.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altanex.altanex.Pai9Application;

import java.util.HashMap;

/**
 * 缓存Service Intent并启动Service
 */
public class ServiceIntentStarter {
    private static ServiceIntentStarter instance;
    private HashMap<String, Intent> intentCache;

    public ServiceIntentStarter() {
        intentCache = new HashMap<String, Intent>();
    }

    public static ServiceIntentStarter getInstance() {
        if (instance == null) {
            instance = new ServiceIntentStarter();
        }
        return instance;
    }

    /**
     * 使用缓存的intent
     */
    public void startService2(Class<?> clit, Bundle bundle) {
        Intent intent = getServiceIntent(Pai9Application.getInstance(), clit);
        // The cached Intent is reused, so extras put by earlier calls stay on it unless a new
        // bundle sets the same keys.
        intent.putExtras(bundle);
        Pai9Application.getInstance().startService(intent);
    }

    private Intent getServiceIntent(Context context, Class<?> clit) {
        String clsName = clit.getName();
        // Keyed by the fully qualified class name; the first call for each class creates and
        // stores the Intent.
        if (!intentCache.containsKey(clsName)) {
            Intent intent = new Intent(context, clit);
            intentCache.put(clsName, intent);
        }
        return intentCache.get(clsName);
    }
}
