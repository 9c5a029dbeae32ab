package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 三狗活动详情
 */
public class SangouWineModel extends BaseDataModel {

    /**
     * 说明
     */
    public String notice;

    /**
     * 红包
     */
    public String msg;
    /**
     * 介绍浏览图片
     */
    public SangouWineModel$BannerEntity banner;
    /**
     * Starts empty, but banner has no default and may be null.
     */
    public List<SangouWineModel$TagsEntity> tags = new ArrayList<>();

    /**
     * 活动状态
     */
    public int state;
}
