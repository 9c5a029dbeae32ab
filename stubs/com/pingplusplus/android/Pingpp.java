// Stand-in for the Ping++ payment SDK: billing that always answers unpaid unless a test sets paid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Billing that never takes money. Every payment answers unpaid ("fail") through the Activity's
 * onActivityResult, unless a test's own call to setNextResultPaid() makes the next one answer
 * "success".
 */
public final class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x1234;

    private static boolean nextPaid;

    private Pingpp() {}

    /** Test hook: the next payment answers paid. */
    public static synchronized void setNextResultPaid() {
        nextPaid = true;
    }

    /** Answers on the main thread as a result for REQUEST_CODE_PAYMENT with the extras pay_result, error_msg, extra_msg. */
    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        synchronized (Pingpp.class) {
            if (nextPaid) {
                nextPaid = false;
                data.putExtra("pay_result", "success");
            } else {
                data.putExtra("pay_result", "fail");
                data.putExtra("error_msg", "payment_unavailable");
                data.putExtra("extra_msg", "no payment channel is available");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
    }

    private static void deliver(Activity activity, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            // No payment screen opens and no channel is contacted; the library answers through its
            // own activity's result, while here onActivityResult is called directly by reflection
            // with RESULT_OK.
            m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (Exception e) {
            throw new IllegalStateException("could not deliver the payment result", e);
        }
    }
}
