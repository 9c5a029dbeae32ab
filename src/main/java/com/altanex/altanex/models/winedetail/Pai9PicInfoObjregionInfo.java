/*
 * Region detail used by Pai9PicInfo as objregionInfo. It holds Chinese and English overviews,
 * growing conditions, grape and location text, and a list of region image strings.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * Pai9PicInfo-Pai9PicInfoObjregionInfo对象
 * 
 */
public class Pai9PicInfoObjregionInfo extends BaseDataModel {

    private static final long serialVersionUID = -6451352678556118826L;
    public String output; // 产量
    public String overview_cn; // 区域简介中文
    public String overview; // 区域简介英文
    public String ripetime; // 成熟期
    public String climate; // 气候条件
    public String area; // 葡萄种植面积
    public String soil; // 土壤
    public String recommend; // 年份出品
    public String region_link; // 杂说link
    public String region; // 顶级产区英文
    public String grape; // 产区对应的葡萄品种
    public String region_cn; // 顶级产区中文
    public String location; // 位置
    public String region_nav;
    /**
     * Starts as an empty list so the images can be iterated before any data is set. Every other
     * field here starts null.
     */
    public ArrayList<String> region_img = new ArrayList<String>(); // 产区图片
    public String smell; // 香气
    public String feature; // 特点
}
