/*
 * Adds or replaces a fragment in a container with a one-step transaction. commit only schedules
 * it, so the change is not applied at once, and it throws IllegalStateException if the state has
 * already been saved.
 */
package com.altanex.altanex.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment 工具类
 */
public class FragmentUtils {

    public static void addFragment(int containerId, Fragment fragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }

    public static void replaceFragment(int containerId, Fragment fragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }
}
