/*
 * Once an auction loads, launches its detail screen through PushNotificationRouter with the stored
 * bar style and animated flag, then records a watch click for the auction id.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.BundleFactory;

final class PaimaiDetailRouter extends PaimaiInfoListenerAdapter {
    final Context                   context;
    final BarStyle                  options;
    /**
     * Passed to launchActivity as its last argument, the same slot where DuobaoDetailCallback
     * passes its newTask flag.
     */
    final boolean                   animated;

    PaimaiDetailRouter(Context context, BarStyle options, boolean animated) {
        this.context = context;
        this.options = options;
        this.animated = animated;
    }

    @Override
    public void onPaimaiLoaded(PaimaiWineModel data) {
        // This is the same bundle PaimaiDetailOpener builds; only the launch path differs.
        Bundle bundle = BundleFactory.paimaiWineBundle(data);
        PushNotificationRouter.launchActivity(context, ActivityAction.Action_PaimaiDetailActivity, bundle, options,
                animated);

        // 打开拍卖详情，统计点击数
        AnalyticsHelper.trackWatchClick(data.id);
    }

}
