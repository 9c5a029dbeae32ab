package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.ImageSliderModel;

/**
 * Project : altanex.
 * Description : 发现页banner中的广告模型
 */
public class DiscoveryModel$DiscoveryItem extends ImageSliderModel {

    /**
     * SliderModelType 根据这个字段来判断跳转页面
     */
    public String type = DiscoveryModel$DiscoveryItem$SliderModelType.UnKnow.getItemType();

    /**
     * 转向的连接地址
     */
    public String url;

    /**
     * Kept as raw strings, including price, rating and viewer counts, so no number parsing happens
     * here.
     */
    public String favType;

    /**
     * 来源
     */
    public String source;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 价格
     */
    public String fee;

    /**
     * 位置
     */
    public String city;

    public String time;

    /**
     * 浏览量
     */
    public String viewer;

    /**
     * 地址
     */
    public String shop;

    /**
     * 小星星
     */
    public String rating;

    /**
     * 原价
     */
    public String price;

    /**
     * 商品id
     */
    public String pid;

}
