/*
 * Starts and finishes activities, adding a slide animation when the caller is a FragmentActivity.
 * The Context overloads check the runtime type and hand off to the FragmentActivity overloads.
 * Those overloads build an Intent from ActivityAction.getActivityClass(), copy in any Bundle,
 * start it and then call overridePendingTransition. That call has to come right after
 * startActivity or finish, because the platform applies it to the transition just requested.
 */
package com.altanex.altanex.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.altanex.altanex.R;

/**
 * Activity切换操作类
 * 
 */
public class ActivityNavigator {

    public static void startActivityWithTransition(Context context, Intent intent) {

        // A FragmentActivity gets the left_in/left_out animation; any other Context starts the
        // Intent as given, with no animation.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivity(intent);

            ((FragmentActivity) context).overridePendingTransition(R.anim.xml_anim_activity_left_in,
                    R.anim.xml_anim_activity_left_out);
        } else {
            context.startActivity(intent);
        }

    }

    public static void startActivityClass(Context context, ActivityAction action) {
        // Passes an empty Bundle rather than null, so the non-activity branch below can hand it
        // straight to putExtras.
        startActivityClass(context, action, new Bundle());
    }

    public static void startActivityClass(Context context, ActivityAction action, Bundle bundle) {
        if (context instanceof FragmentActivity) {
            // The cast picks the FragmentActivity overload, which applies the transition and
            // accepts a null bundle.
            startActivityClass((FragmentActivity) context, action, bundle);
        } else {
            Intent intent = new Intent(context, action.getActivityClass());
            intent.putExtras(bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity, such as an Application or a Service.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Closing uses the right_in/right_out pair, while every start method here uses
     * left_in/left_out.
     */
    public static void finishWithTransition(FragmentActivity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.xml_anim_activity_right_in, R.anim.xml_anim_activity_right_out);
    }

    public static void finishActivity(FragmentActivity activity, boolean withTransition) {
        if (withTransition) {
            finishWithTransition(activity);
        } else {
            activity.finish();
        }
    }

    public static void startActivityWithTransition(FragmentActivity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.xml_anim_activity_left_in, R.anim.xml_anim_activity_left_out);
    }

    public static void startActivityForResultWithTransition(FragmentActivity activity, Intent intent, int requestCode) {
        // The request code is the value that comes back in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.xml_anim_activity_left_in, R.anim.xml_anim_activity_left_out);
    }

    public static void startActivityClass(FragmentActivity activity, ActivityAction action) {
        Intent intent = new Intent();
        intent.setClass(activity, action.getActivityClass());
        startActivityWithTransition(activity, intent);
    }

    public static void startActivityClass(FragmentActivity activity, ActivityAction action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, action.getActivityClass());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityWithTransition(activity, intent);
    }
}
