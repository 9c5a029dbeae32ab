/*
 * Tells which way a SlideSwitch was flipped after each tap.
 */
package com.altanex.altanex.widget;

/**
 * SlideSwitch的开关回调
 */
public interface AlarmSwitchCallback {

    void onSwitchOn();

    void onSwitchOff();
}
