package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * Pai9PicInfo-Pai9PicInfoObjwineryInfo对象 酒庄信息
 * 
 */
public class Pai9PicInfoObjwineryInfo extends BaseDataModel {
    private static final long serialVersionUID = 2536318122008159716L;
    public String name; // 酒庄名
    public String name_cn; // 酒庄名中文
    public String region; // 顶级产区英文
    public String content; // 历史文化
    public String fax; // 酒庄传真
    public String maingrape; // 酒庄主要种植葡萄
    public String phone; // 酒庄联系方式
    public String level; // 酒庄等级
    public String country; // 酒庄国家
    public String totalarea; // 面积
    public String treeage; // 平均树龄
    public String url; // 酒庄网站
    public String address; // 酒庄地址
    public String soiltype; // 酒庄的土壤种类
    public String picktype; // 采摘方式
    public String year_amount; // 年产量
    public String servicetime; // 法定年服务时间
    public String redratio; // 红白土地比率
    public String email; // 邮箱
    public String owner; // 酒庄主
    public String redarea;
    public String othergrape; // 酒庄其他种植葡萄
    /**
     * Starts empty, so it can be iterated safely.
     */
    public ArrayList<String> images = new ArrayList<String>(); // 酒庄图片





}
