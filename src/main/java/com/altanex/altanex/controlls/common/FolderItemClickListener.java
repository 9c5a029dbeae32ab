/*
 * Handles a tap in the folder popup of a MultiChoiceFragment. It marks the tapped row as selected,
 * closes the popup, and then points the image grid at one of two lists. One is fragment.folders,
 * which ImageLoaderCallbacks fills with every image. The other is one folder's own images. The
 * directory button text is changed to match.
 */
package com.altanex.altanex.controlls.common;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final MultiChoiceFragment fragment;

    FolderItemClickListener(MultiChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.folderAdapter.setSelectedIndex(position);
        fragment.folderAdapter.notifyDataSetChanged();
        fragment.folderPopup.dismiss();

        Object item = parent.getAdapter().getItem(position);
        // Row 0, or a row whose item is null, shows every image with a fixed label. Any other row
        // is cast to a KeyedEntry, as built by ImageLoaderCallbacks.
        if (item == null || position == 0) {
            fragment.imageAdapter.setDataSource(fragment.folders);
            fragment.dirButton.setText("\u6240\u6709\u56fe\u7247");
        } else {
            KeyedEntry entry = (KeyedEntry) item;
            fragment.imageAdapter.setDataSource(entry.children);
            fragment.dirButton.setText(entry.label);
        }

    }
}
