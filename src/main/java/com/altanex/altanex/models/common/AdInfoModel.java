/*
 * One ad entry: adds id, type, name, picture, link, flag and format strings to the inherited HTML
 * and clickable fields.
 */
package com.altanex.altanex.models.common;

/**
 * description ：广告信息
 */
public class AdInfoModel extends AdBaseModel {

    public String type;

    public String id;

    /**
     * json类型,控制点击事件的处理方式
     */
    public String json_type;

    public String name;

    public String pic;

    public String url;

    /**
     * 广告标识
     */
    public String AD_FLAG;

    /**
     * 广告格式
     */
    public String fmt;
}
