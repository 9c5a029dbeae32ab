package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * List cell for one post: first image, content, time and province plus city.
 */
public class SaiRecordActivity$SaiRecordListViewFragment$SaiRecordAdapter extends BaseModelAdapter<Pai9WineModel> {

    public SaiRecordActivity$SaiRecordListViewFragment$SaiRecordAdapter(Context pContext, List<Pai9WineModel> pEntryList) {
        super(pContext, pEntryList);

    }

    @Override
    public View getView(int position, View pConvertView, ViewGroup pParent) {
        // Recycled cells are reused as they are, so every view below must be reset for the new
        // entry.
        if (pConvertView == null) { // if it's not recycled, initialize some
                                    // attributes
            pConvertView = LayoutInflater.from(mContext).inflate(R.layout.view_saiyisai_record_cell, null);
        }
        Pai9WineModel entry = mEntryList.get(position);
        final ImageView img = (ImageView) pConvertView.findViewById(R.id.sairecord_img);
        TextView title = (TextView) pConvertView.findViewById(R.id.sairecord_title);
        TextView time = (TextView) pConvertView.findViewById(R.id.sairecord_time);
        TextView info = (TextView) pConvertView.findViewById(R.id.sairecord_location);
        // Reset to the gray placeholder first so a recycled cell never shows the previous entry's
        // image while the new one loads.
        img.setImageResource(R.drawable.gray);
        // Uploaded posts show the first server picture; a post with an empty pics list keeps the
        // placeholder.
        if (entry.complete) {
            if (entry.pics.size() > 0) {
                ImageLoader.displayImage(entry.pics.get(0).url, img, R.drawable.gray);
            }
        } else { // 需要从本地数据库查询缓存图片
            // Posts not yet uploaded take their picture from the local upload cache by post id;
            // with no cached row the placeholder stays.
            ImageUploadCacheModel cacheImgData = LocalPhotoDao.findById(entry.id);
            if (cacheImgData != null) {
                ImageLoader.displayImage(Uri.fromFile(new File(cacheImgData.imgPath)), img, R.drawable.gray, false,
                        true);
            }
        }

        title.setText(entry.content);
        time.setText(entry.time);
        // Assumes location is non-null; with province "A" and city "B" this shows "A B".
        info.setText(entry.location.province + " " + entry.location.city);
        return pConvertView;
    }

}
