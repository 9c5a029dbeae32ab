/*
 * Launches the SaiYiSai detail screen through PushNotificationRouter once the model loads. It
 * passes a bundle built from the model, plus the stored bar style and animated flag.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.BundleFactory;

final class SaiYiSaiDetailRouter extends AbstractPai9WineCallback {
    final Context                   context;
    final BarStyle                  options;
    /**
     * Forwarded unchanged as launchActivity's last argument; this class never reads it otherwise.
     */
    final boolean                   animated;

    SaiYiSaiDetailRouter(Context context, BarStyle options, boolean animated) {
        this.context = context;
        this.options = options;
        this.animated = animated;
    }

    @Override
    public void onWineLoaded(Pai9WineModel data) {
        Bundle bundle = BundleFactory.pai9WineBundle(data);
        PushNotificationRouter.launchActivity(context, ActivityAction.Action_SaiYiSaiDetailActivity, bundle, options,
                animated);
    }

}
