/*
 * Launches the wine detail screen through PushNotificationRouter once the Pai9 model loads, with
 * the stored bar style and animated flag. Failures fall to the inherited no-op.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.BundleFactory;

final class WineDetailRouter extends AbstractPai9InfoListener {
    final Context                   context;
    final BarStyle                  options;
    /**
     * Forwarded as launchActivity's last argument and not read here.
     */
    final boolean                   animated;

    WineDetailRouter(Context context, BarStyle options, boolean animated) {
        this.context = context;
        this.options = options;
        this.animated = animated;
    }

    @Override
    public void onWineLoaded(Pai9WineModel data) {
        // This is the same bundle WineDetailCallback builds.
        Bundle bundle = BundleFactory.pai9WineBundle(data);
        PushNotificationRouter
                .launchActivity(context, ActivityAction.Action_WineDetailActivity, bundle, options, animated);
    }
}
