/*
 * Same effect as PaimaiDetailOpener: on load it opens the auction detail screen with the model's
 * bundle, then posts a watch click for the auction id.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * SliderClickHandler uses this for banner auction clicks, while AdClickHandler uses
 * PaimaiDetailOpener.
 */
final class PaimaiDetailTrackingOpener extends PaimaiInfoListenerAdapter {
    final Context context;

    PaimaiDetailTrackingOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onPaimaiLoaded(PaimaiWineModel data) {
        Bundle bundle = BundleFactory.paimaiWineBundle(data);
        ActivityNavigator.startActivityClass(context, ActivityAction.Action_PaimaiDetailActivity, bundle);

        // 打开拍卖详情，统计点击数
        AnalyticsHelper.trackWatchClick(data.id);
    }
}
