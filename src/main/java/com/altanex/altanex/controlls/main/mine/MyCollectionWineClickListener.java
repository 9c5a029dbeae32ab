/*
 * Reacts when wine details have been loaded for a collection entry: it packs the wine model into a
 * bundle and opens the wine detail screen from the fragment's activity.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogCollectionActivity;

import android.os.Bundle;

import com.altanex.altanex.gallery.AbstractPai9InfoListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

class MyCollectionWineClickListener extends AbstractPai9InfoListener {
  final LogCollectionActivity.MyCollectionListViewFragment fragment;

  MyCollectionWineClickListener(LogCollectionActivity.MyCollectionListViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onWineLoaded(final Pai9WineModel wineModel) {
    Bundle bundle = BundleFactory.pai9WineObjectBundle(wineModel);
    ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_WineDetailActivity,
        bundle);

  }
}
