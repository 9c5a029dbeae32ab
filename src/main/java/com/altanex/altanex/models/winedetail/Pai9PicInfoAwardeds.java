/*
 * One award record for a wine: organisation, year, grade in Chinese and English, vintage and
 * organisation title, all as strings.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

/**
 * Pai9PicInfo-Pai9PicInfoAwardeds对象
 * 
 */
public class Pai9PicInfoAwardeds extends BaseDataModel {
    private static final long serialVersionUID = -4455683547714353789L;
    public String award_org; // 美国国际品酒大赛
    /**
     * The year is a string, so it must be parsed before numeric comparison.
     */
    public String award_year; // 2010
    public String award_grade_cn;// 金奖
    public String award_grade_en; // ""
    public String wineyear; // 出品年份
    public String orgtitle;
}
