/*
 * Keeps the fragment's OK button in step with the image adapter's selection count, reaching the
 * fragment through the ImageLoaderCallbacks owner. A count of zero restores one colour and the
 * plain label. Any other count switches the colour and appends count over limit; for example, 2
 * picked with a limit of 9 appends "(2/9)".
 */
package com.altanex.altanex.controlls.common;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.OnSelectCountChangedListener;

/**
 * 图片选择响应
 */

class ImageSelectionChangedHandler implements OnSelectCountChangedListener {
    final ImageLoaderCallbacks owner;

    ImageSelectionChangedHandler(ImageLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectCountChanged(int count) {
        if (count == 0) {
            owner.fragment.okButton.setBackgroundResource(R.color.color_e03a36);
            owner.fragment.okButton.setText("\u5b8c\u6210");
        } else {
            owner.fragment.okButton.setBackgroundResource(R.color.color_f5a623);
            owner.fragment.okButton.setText("\u5b8c\u6210(" + count + "/" + owner.fragment.imageAdapter.getMaxSelect() + ")");
        }
    }
}
