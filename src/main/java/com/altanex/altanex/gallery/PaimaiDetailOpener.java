/*
 * Once an auction loads, opens its detail screen with a bundle built from the model, then records
 * a watch click for its id.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

final class PaimaiDetailOpener extends PaimaiInfoListenerAdapter {
    final Context context;

    PaimaiDetailOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onPaimaiLoaded(PaimaiWineModel data) {
        // Navigation comes first, then statistics. data must be non-null, since data.id is read.
        Bundle bundle = BundleFactory.paimaiWineBundle(data);
        ActivityNavigator.startActivityClass(context, ActivityAction.Action_PaimaiDetailActivity, bundle);

        // 打开拍卖详情，统计点击数
        AnalyticsHelper.trackWatchClick(data.id);
    }
}
