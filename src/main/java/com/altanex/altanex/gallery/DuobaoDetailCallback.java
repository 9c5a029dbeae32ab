/*
 * Handles a Duobao detail response. It parses the item field into Duo9Model, wraps it in a bundle
 * and hands it to PushNotificationRouter with the stored bar style and new-task flag.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

final class DuobaoDetailCallback extends SimpleResponseListener {
    final Context context;
    final BarStyle fromType;
    /**
     * Passed to launchActivity unchanged, along with fromType.
     */
    final boolean newTask;

    DuobaoDetailCallback(Context context, BarStyle fromType, boolean newTask) {
        this.context = context;
        this.fromType = fromType;
        this.newTask = newTask;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // This reads item, while the Pai9 and SaiYiSai callbacks read data.
        Duo9Model duobao = JsonModelParser.parseField("item", response, Duo9Model.class);
        Bundle bundle = BundleFactory.duobaoBundle(duobao);
        PushNotificationRouter.launchActivity(context, ActivityAction.Action_DuobaoDetailActivity, bundle, fromType, newTask);
    }
}
