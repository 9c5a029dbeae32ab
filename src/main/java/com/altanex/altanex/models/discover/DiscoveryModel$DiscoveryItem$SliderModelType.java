package com.altanex.altanex.models.discover;

/**
 * Project : altanex.
 * Description : 发现页面首页大广告点击类型
 */
public enum DiscoveryModel$DiscoveryItem$SliderModelType {

    /**
     * Empty code acts as the default for items whose type is never set.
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

    /**
     * Codes are matched case-sensitively, so "auctionInfo" and "getGoodsList" must keep their
     * exact camel case.
     */
    TemaiShopDetail("goodsInfo"),
    ;

    private DiscoveryModel$DiscoveryItem$SliderModelType(String pType) {
        this.mItemType = pType;
    }

    private String mItemType;

    public String getItemType() {
        return mItemType;
    }

    /**
     * Returns UnKnow, never null, for null or unmatched input, since equals on a non-null code is
     * false for null.
     */
    public static DiscoveryModel$DiscoveryItem$SliderModelType valueOfType(String itemType) {
        for (DiscoveryModel$DiscoveryItem$SliderModelType type : DiscoveryModel$DiscoveryItem$SliderModelType.values()) {
            if (type.getItemType().equals(itemType)) {
                return type;
            }
        }

        return UnKnow;
    }
}
