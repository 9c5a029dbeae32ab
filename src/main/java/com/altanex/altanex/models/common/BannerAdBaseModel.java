/*
 * Base banner ad data, holding HTML content and a clickAble flag that starts false.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

/**
 * banner广告基本model
 */
public class BannerAdBaseModel extends BaseDataModel
{
    public String htmlAd;


    /*程序内部逻辑使用的属性*/
    public boolean clickAble = false;

}
