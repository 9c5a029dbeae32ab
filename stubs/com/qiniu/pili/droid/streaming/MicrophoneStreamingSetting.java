// Stand-in for the Qiniu streaming SDK: microphone settings (kept only).
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    private boolean bluetoothSco;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSco = enabled;
        return this;
    }
}
