/*
 * One expert review of a wine: vintage, cover, reviewer, comment, review time, score and drinking
 * window, all as strings.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

/**
 * Pai9PicInfo-Pai9PicInfoExpertInfo对象
 * 
 */
public class Pai9PicInfoExpertInfo extends BaseDataModel {
    private static final long serialVersionUID = 8878305466044400726L;
    public String wineyear; // 出品年份
    public String cover; // 封面
    public String reviewer;
    public String comment; // 评语
    public String reviewtime;
    /**
     * score stays a string, so sorting or comparing by score needs parsing first.
     */
    public String score; // 评语得分
    public String healthytimes; // 饮用年限
}
