/*
 * Opens the image gallery activity when a finger lifts from the fragment's picture slider. It
 * passes the fragment's wineModel pictures and the slider's current position, so the gallery opens
 * on the image being shown.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 注册图片的触摸事件
 */
class PaimaiImageTouchListener implements OnTouchListener {
    final PaimaiDetailFragment fragment;

    PaimaiImageTouchListener(PaimaiDetailFragment paimaiDetailFragment) {
        this.fragment = paimaiDetailFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gallery opens once per touch release, not on down or move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The position is read at release time, so the gallery matches whichever slide is
            // showing when the finger lifts.
            int currentImageSliderItemPosition = this.fragment.sliderView.getCurrentImageSliderItemPosition();
            Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPaimaiPics(this.fragment.wineModel.pics), currentImageSliderItemPosition, false);
            ActivityNavigator.startActivityClass(this.fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // swiping, still runs.
        return false;
    }
}
