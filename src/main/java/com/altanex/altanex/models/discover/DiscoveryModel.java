/*
 * Discovery-page section model: the style string picks the layout, and items holds the section's
 * entries, each with a type string that selects where a tap leads. The nested ModelStyle and
 * SliderModelType enums turn those strings back into constants, both falling back to UnKnow, and
 * ModelStyle also supplies an integer view-type code. sortId "0" is inherited for paging.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;
import com.altanex.altanex.models.ImageSliderModel;

/**
 * Project : altanex.
 * Description : 发现页banner数据模型
 */
public class DiscoveryModel extends PullRefreshDataModel {

    /**
     * Pins the serialized form's version instead of letting it be computed from the class shape.
     */
    private static final long serialVersionUID = -874711891334689946L;

    /**
     * 样式
     */
    public String style = DiscoveryModel.ModelStyle.Banner.getStyle();

    public String url;

    /**
     * 行分割线
     */
    public String color;

    /**
     * 类型
     */
    public String favType;

    public String header;

    public String more;

    /**
     * Starts empty rather than null.
     */
    public ArrayList<DiscoveryModel.DiscoveryItem> items = new ArrayList<DiscoveryModel.DiscoveryItem>();

/**
 * Project : altanex.
 * Description : 发现页banner中的广告模型
 */
public static class DiscoveryItem extends ImageSliderModel {

    /**
     * SliderModelType 根据这个字段来判断跳转页面
     */
    public String type = DiscoveryModel.DiscoveryItem.SliderModelType.UnKnow.getItemType();

    /**
     * 转向的连接地址
     */
    public String url;

    public String favType;

    /**
     * 来源
     */
    public String source;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 价格
     */
    public String fee;

    /**
     * 位置
     */
    public String city;

    public String time;

    /**
     * 浏览量
     */
    public String viewer;

    /**
     * 地址
     */
    public String shop;

    /**
     * 小星星
     */
    public String rating;

    /**
     * 原价
     */
    public String price;

    /**
     * 商品id
     */
    public String pid;

/**
 * Project : altanex.
 * Description : 发现页面首页大广告点击类型
 */
public enum SliderModelType {

    /**
     * Empty code, the default of DiscoveryItem.type and the fallback of valueOfType.
     */
    UnKnow(""),

    /**
     * 广告页
     */
    Url("url"),

    /**
     * 好酒详情页
     */
    Wine("wine"),

    /**
     * 酒问答详情页
     */
    Question("question"),

    /**
     * 酒图片详情页
     */
    ShowPhoto("showphoto"),

    /**
     * 拍品列表
     */
    PaiProductList("auction"),

    /**
     * banner拍卖详情
     */
    BannerPaimaiDetail("auctionInfo"),

    /**
     * 拍品分组
     */
    PaipinGroup("getGoodsList"),

    TemaiShopDetail("goodsInfo"),
    ;

    private SliderModelType(String pType) {
        this.mItemType = pType;
    }

    private String mItemType;

    public String getItemType() {
        return mItemType;
    }

    /**
     * Linear search comparing each code with equals; null or an unlisted string such as "video"
     * returns UnKnow, and "" also maps to UnKnow because that is its own code.
     */
    public static DiscoveryModel.DiscoveryItem.SliderModelType valueOfType(String itemType) {
        for (DiscoveryModel.DiscoveryItem.SliderModelType type : DiscoveryModel.DiscoveryItem.SliderModelType.values()) {
            if (type.getItemType().equals(itemType)) {
                return type;
            }
        }

        return UnKnow;
    }
}
}

/**
 * Project : altanex.
 * Description : 发现页的样式
 */
public enum ModelStyle {

    /**
     * Code 0 and empty style; valueOfStyle falls back here.
     */
    UnKnow(0, ""),

    /**
     * 轮播
     */
    Banner(1, "banner"),

    /**
     * 列表关键类型,影响列表显示
     */
    Info(2, "info"),

    /**
     * 列表关键类型,影响列表显示
     */
    Shop(3, "shop"),

    /**
     * 列表关键类型,影响列表显示
     */
    Active(4, "activity"),

    /**
     * 列表关键类型,影响列表显示
     */
    Wine(5, "wine"),

    /**
     * 横向列表
     */
    Horizontal(6, "horizontal"),
    ;

    /**
     * Runs from 0 to 6 in declaration order and is exposed by getViewTypeCode.
     */
    private int mViewTypeCode;

    private String mStyle;

    private ModelStyle(int pViewTypeCode, String pStyle) {
        this.mViewTypeCode = pViewTypeCode;
        this.mStyle = pStyle;
    }

    public String getStyle() {
        return mStyle;
    }

    public int getViewTypeCode() {
        return mViewTypeCode;
    }

    /**
     * Same fallback rule as SliderModelType.valueOfType: "info" gives Info with view-type code 2,
     * while null or "grid" gives UnKnow with code 0.
     */
    public static DiscoveryModel.ModelStyle valueOfStyle(String style) {
        for (DiscoveryModel.ModelStyle modelStyle : DiscoveryModel.ModelStyle.values()) {
            if (modelStyle.getStyle().equals(style)) {
                return modelStyle;
            }
        }
        return UnKnow;
    }
}
}
