/*
 * Opens the SaiYiSai detail screen with a bundle built from the loaded model. SliderClickHandler
 * uses it for its ShowPhoto slides.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

final class SaiYiSaiDetailLauncher extends AbstractPai9WineCallback {
    final Context context;

    SaiYiSaiDetailLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void onWineLoaded(Pai9WineModel data) {
        // Only success is handled: Pai9WineCallback has no failure method, so a failed load opens
        // nothing.
        Bundle bundle = BundleFactory.pai9WineBundle(data);
        ActivityNavigator.startActivityClass(context, ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
    }
}
