/*
 * Loads images from the device media store through a CursorLoader and fills the
 * MultiChoiceFragment's two lists. fragment.folders receives every image as an ImageItem.
 * fragment.images receives one KeyedEntry per parent directory, holding that directory's images.
 * After reading the cursor, it puts a fresh image adapter on the grid, carrying over the
 * fragment's camera flag, selection limit and selected paths. It also creates the folder adapter
 * from the grouped list. FolderItemClickListener later switches the grid between these two lists.
 */
package com.altanex.altanex.controlls.common;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.ChoiceFolderAdapter;
import com.altanex.altanex.adapter.ChoiceImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用loader加载图片
 */
class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final MultiChoiceFragment fragment;

    /**
     * Column order matters. Index 0 is the file path and 1 the display name. Index 2 is the date
     * added, which sets the sort order. Index 3 is the row id, which is queried but not read here.
     */
    private final String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};

    ImageLoaderCallbacks(MultiChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With no selection or arguments, every external image row is returned, sorted by date
        // added descending, so the newest comes first.
        return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, columns[2] + " DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves both lists and both adapters exactly as they were.
        if (cursor != null && cursor.getCount() > 0) {
            // Both lists are cleared before refilling, so a second load replaces the earlier data
            // instead of appending to it.
            fragment.folders.clear();
            fragment.images.clear();
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(columns[0]));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(columns[1]));
                ImageItem imageItem = new ImageItem(path, displayName, false);
                fragment.folders.add(imageItem);

                //分类
                File parentDir = new File(path).getParentFile();

                // Grouping depends on KeyedEntry equality: contains and indexOf only find an
                // earlier entry for the same directory if KeyedEntry compares by key. For example,
                // /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg share the key /sdcard/DCIM and the
                // label DCIM, so b joins a's children. A new entry is built for every image, but
                // it is only kept, with parent set to that image, when its directory is first
                // seen.
                KeyedEntry imageParent = new KeyedEntry();
                imageParent.label = parentDir.getName();
                imageParent.key = parentDir.getAbsolutePath();
                imageParent.parent = imageItem;

                //该目录还未加入
                if (!fragment.images.contains(imageParent)) {
                    List<ImageItem> values = new ArrayList<>();
                    values.add(imageItem);
                    imageParent.children = values;
                    fragment.images.add(imageParent);
                } else {
                    // This is a second linear scan after contains. Sorting n images into d folders
                    // therefore costs on the order of n times d comparisons.
                    int index = fragment.images.indexOf(imageParent);
                    ((KeyedEntry) fragment.images.get(index)).children.add(imageItem);
                }
            }
            //默认显示所有图片
            fragment.imageAdapter = new ChoiceImageAdapter(fragment.getActivity(), fragment.folders, fragment.selectedPaths);
            // Camera flag, limit and listener are set before the adapter is attached to the grid.
            fragment.imageAdapter.setShowCamera(fragment.showCamera);
            fragment.imageAdapter.setMaxSelect(fragment.maxSelectCount);
            fragment.imageAdapter.setSelectCountListener(new ImageSelectionChangedHandler(this)); //设置选择监听器
            fragment.imageGrid.setAdapter(fragment.imageAdapter);
            // If selectedPaths already held entries, the OK button shows the count and limit
            // straight away. With zero, the button is left in whatever state it already had.
            final int selectCount = fragment.imageAdapter.getSelectedPaths().size();
            if (selectCount > 0) {
                fragment.okButton.setBackgroundResource(R.color.color_f5a623);
                fragment.okButton.setText("\u5b8c\u6210(" + selectCount + "/" + fragment.imageAdapter.getMaxSelect() + ")");
            }

            //设置目录
            fragment.folderAdapter = new ChoiceFolderAdapter(fragment.getActivity(), fragment.images);
        }
    }
}
