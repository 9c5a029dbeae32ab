package com.altanex.altanex.models;

/**
 * Project : altanex.
 * Description : 首页图片轮播数据模型
 */
public class ImageSliderModel extends BaseDataModel {

    /**
     * Image address and caption reused by every slider entry in this package.
     */
    public String pic;
    public String title;
}
