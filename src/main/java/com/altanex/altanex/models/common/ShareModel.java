/*
 * Carries the title, description, picture, url, type and id of an item to share, plus three fixed
 * SHARE_TYPE strings.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

public class ShareModel extends BaseDataModel
{
    public static final String SHARE_TYPE_SAIYISAI = "晒一晒";
    public static final String SHARE_TYPE_DETAIL = "商品详情页";
    public static final String SHARE_TYPE_INVENT = "邀请好友";


    //分享标题
    public String title;
    //描述信息
    public String desc;
    //分享图片
    public String pic;
    //分享url
    public String url;
    //分享类型
    public String type;
    //分享帖子或商品的id  or 其它唯一标识
    public String id;
}
