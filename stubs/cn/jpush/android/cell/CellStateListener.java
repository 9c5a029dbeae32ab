// Stand-in for the JPush push SDK: keeps the tracker's signal strength current.
package cn.jpush.android.cell;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class CellStateListener extends PhoneStateListener {
    private final CellTracker tracker;

    CellStateListener(CellTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
        if (strength != null) {
            tracker.signalStrength = strength.getGsmSignalStrength();
        }
    }
}
