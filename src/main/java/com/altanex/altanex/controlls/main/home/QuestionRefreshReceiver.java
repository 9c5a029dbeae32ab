/*
 * Reloads the question tab through refreshData when a broadcast with action.refresh.question.list
 * arrives.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuestionRefreshReceiver extends BroadcastReceiver {
    final AskTabListViewFragment fragment;

    QuestionRefreshReceiver(AskTabListViewFragment askTabListViewFragment) {
        this.fragment = askTabListViewFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored, and the constant-first equals call
        // also tolerates a null action.
        if ("action.refresh.question.list".equals(intent.getAction())) {
            this.fragment.refreshData();
        }
    }
}
