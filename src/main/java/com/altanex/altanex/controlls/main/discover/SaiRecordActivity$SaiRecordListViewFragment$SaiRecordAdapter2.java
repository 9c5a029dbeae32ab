package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Staggered-grid cell variant with a random image height, like count, comment count and city.
 */
public class SaiRecordActivity$SaiRecordListViewFragment$SaiRecordAdapter2 extends BaseModelAdapter<Pai9WineModel> {

    private final Random random;

    public SaiRecordActivity$SaiRecordListViewFragment$SaiRecordAdapter2(Context pContext, List<Pai9WineModel> pEntryList) {
        super(pContext, pEntryList);

        random = new Random();
    }

    /**
     * nextDouble is in [0, 1), so the ratio is in [1.0, 1.5); for example 0.4 gives 1.2.
     */
    private double randomHeightRatio() {
        return (double) random.nextDouble() / 2.0 + 1.0; // height will be 1.0 -
                                                         // 1.5 the width
    }

    @Override
    public View getView(int position, View pConvertView, ViewGroup pParent) {

        if (pConvertView == null) { // if it's not recycled, initialize some
                                    // attributes
            pConvertView = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_saiyisai_cell, pParent, false);
        }

        Pai9WineModel entry = mEntryList.get(position);
        DynamicHeightImageView saiyisaiImage = (DynamicHeightImageView) pConvertView.findViewById(R.id.saiyisai_image);
        TextView paired = (TextView) pConvertView.findViewById(R.id.saiyisai_paris);
        TextView cmtcount = (TextView) pConvertView.findViewById(R.id.saiyisai_cmt);
        TextView content = (TextView) pConvertView.findViewById(R.id.saiyisai_content);
        TextView time = (TextView) pConvertView.findViewById(R.id.saiyisai_time);
        TextView location = (TextView) pConvertView.findViewById(R.id.saiyisai_location);

        // Placeholder and a new random ratio are set on every bind, so a recycled cell may change
        // height when it scrolls back into view.
        saiyisaiImage.setImageResource(R.drawable.gray);
        saiyisaiImage.setHeightRatio(randomHeightRatio());

        if (entry.complete) { // 已经上传过
            if (entry.pics.size() > 0) {
                ImageLoader.displayImage(entry.pics.get(0).url, saiyisaiImage, R.drawable.gray);
            }
        } else { // 需要从本地数据库查询缓存图片
            ImageUploadCacheModel cacheImgData = LocalPhotoDao.findById(entry.id);
            if (cacheImgData != null) {
                ImageLoader.displayImage(Uri.fromFile(new File(cacheImgData.imgPath)), saiyisaiImage, R.drawable.gray,
                        false, true);
            }
        }

        // The unliked icon is set first so a recycled cell never keeps a liked icon from another
        // entry.
        ViewUtil.setTextDrawable(paired, R.drawable.png_saiyisai_unparis); // 默认是未赞图标
        // Appending "" turns the count into text; passing a bare int would be taken as a string
        // resource id.
        paired.setText(entry.like.count + "");
        // Any non-empty like value counts as liked by the current user.
        if (!StringUtils.isEmpty(entry.like.like)) {
            ViewUtil.setTextDrawable(paired, R.drawable.png_saiyisai_parised);
        }

        // Same string conversion as the like count, to avoid the resource-id overload.
        cmtcount.setText(entry.comment + "");
        content.setText(entry.content);
        time.setText(entry.time);
        location.setText(entry.location.city);

        return pConvertView;
    }

}
