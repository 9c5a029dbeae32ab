package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.ImageSliderModel;

/**
 * Description : banner条目
 */
public class SangouWineModel$BannerEntity$ItemsEntity extends ImageSliderModel {

    /**
     * 根据这个字段来判断跳转页面
     */
    public String type;

    /**
     * 转向的连接地址
     */
    public String url;

    /**
     * type is a plain string with no default, unlike the Discovery item.
     */
    public String favType;
}
