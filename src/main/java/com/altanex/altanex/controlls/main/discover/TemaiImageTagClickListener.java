/*
 * Opens the gallery over a fixed list of image URLs, starting at the position stored in the
 * clicked view's tag, so one listener can serve every image view.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

import java.util.ArrayList;

/**
 * 特卖详情图片的点击监听，图片位置保存在 View 的 tag 中
 */
class TemaiImageTagClickListener implements View.OnClickListener {

    final ArrayList list;

    final TemaiDetailActivity.TemaiDetailFragment fragment;

    TemaiImageTagClickListener(TemaiDetailActivity.TemaiDetailFragment temaiDetailFragment, ArrayList stringArrayList) {
        fragment = temaiDetailFragment;
        list = stringArrayList;
    }

    @Override
    public void onClick(View tagView) {
        // The tag is turned into text and parsed, so it may hold an Integer or a String. A tag
        // that is not a number throws NumberFormatException.
        int position = Integer.parseInt("" + tagView.getTag());
        Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromUrls(list), position, false);
        ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
    }
}
