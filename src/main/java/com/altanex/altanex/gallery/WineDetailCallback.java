/*
 * Opens the wine detail screen with a bundle built from the loaded Pai9 model, or shows a retry
 * toast if the load fails.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ToastUtil;

/**
 * Implements Pai9InfoListener directly, because it handles failure itself.
 */
final class WineDetailCallback implements Pai9InfoListener {
    final Context context;

    WineDetailCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onWineLoaded(Pai9WineModel data) {
        Bundle bundle = BundleFactory.pai9WineBundle(data);
        ActivityNavigator.startActivityClass(context, ActivityAction.Action_WineDetailActivity, bundle);
    }

    @Override
    public void onWineLoadFailed(String failureTips) {
        // failureTips is not shown; the toast text is fixed.
        ToastUtil.show("酒款获取失败,请稍候重试!");
    }
}
