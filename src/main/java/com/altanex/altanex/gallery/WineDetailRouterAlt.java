/*
 * Does what WineDetailRouter does: on load it launches the wine detail screen through
 * PushNotificationRouter with the stored bar style and animated flag, and it ignores failures.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.BundleFactory;

final class WineDetailRouterAlt extends AbstractPai9InfoListener {
    final Context                   context;
    final BarStyle                  options;
    /**
     * Passed to launchActivity last, after the bar style, and not read here otherwise.
     */
    final boolean                   animated;

    WineDetailRouterAlt(Context context, BarStyle options, boolean animated) {
        this.context = context;
        this.options = options;
        this.animated = animated;
    }

    @Override
    public void onWineLoaded(Pai9WineModel data) {
        Bundle bundle = BundleFactory.pai9WineBundle(data);
        PushNotificationRouter.launchActivity(context, ActivityAction.Action_WineDetailActivity, bundle, options,
                animated);
    }
}
