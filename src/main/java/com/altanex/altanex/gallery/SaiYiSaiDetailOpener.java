/*
 * Opens the SaiYiSai detail screen with a bundle built from the loaded model, the same steps as
 * SaiYiSaiDetailLauncher. AdClickHandler uses it.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

final class SaiYiSaiDetailOpener extends AbstractPai9WineCallback {
    final Context context;

    SaiYiSaiDetailOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onWineLoaded(Pai9WineModel data) {
        // Unlike the auction openers, this records no watch click.
        Bundle bundle = BundleFactory.pai9WineBundle(data);
        ActivityNavigator.startActivityClass(context, ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
    }
}
