/*
 * Reacts to grid taps in MultiChoiceFragment only when the tapped adapter item is null, which this
 * code treats as the take-photo cell. It creates a new photo path, keeps it on the fragment and
 * launches image capture.
 */
package com.altanex.altanex.controlls.common;

import android.view.View;
import android.widget.AdapterView;

import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.FileUtil;

class TakePhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MultiChoiceFragment fragment;

    TakePhotoItemClickListener(MultiChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
        if (item == null) {
            //点击拍摄一张
            fragment.currentPhotoPath = FileUtil.createPhotoPath();
            // The path is stored on the fragment before launching, so it is still there when
            // request 101 returns. Taps on real images do nothing here.
            ActivityNavigator.startActivityForResultWithTransition(fragment.getActivity(), BundleFactory.createImageCaptureIntent(fragment.currentPhotoPath), 101);
        }
    }
}
