package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

/**
 * description ：广告数据基类
 */

public class AdBaseModel extends BaseDataModel {

    /**
     * html广告
     */
    public String htmlAd;

    /**
     * 广告是否可点击
     */
    public boolean clickAble = false;
}
