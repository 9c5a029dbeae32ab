package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.ImageSliderModel;

/**
 * description ：图片库
 */
public class SangouWineModel$TagsEntity$GoodsEntity$PicsEntry extends ImageSliderModel {

    /**
     * Integer sizes here, unlike the float sizes in PicEntryModel.
     */
    public int width;
    public int height;
}
